/*
 * Contract for writing an object into a new or caller-supplied JSONObject.
 */
package com.dianping.titansmodel;

import org.json.JSONObject;

public interface ReadWriteJSON {

    public JSONObject writeToJSON();

    public void writeToJSON(JSONObject jsonobject);
}
