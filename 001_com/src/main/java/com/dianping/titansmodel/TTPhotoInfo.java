/*
 * Photo entry that writes no keys: writeToJSON() returns a new empty object, and the filling
 * overload adds nothing.
 */
package com.dianping.titansmodel;

import org.json.JSONObject;

/**
 * One entry of TTUploadPhoto's ret array.
 */
public class TTPhotoInfo implements ReadWriteJSON {

    @Override
    public JSONObject writeToJSON() {
        JSONObject jsonobject = new JSONObject();
        writeToJSON(jsonobject);
        return jsonobject;
    }

    @Override
    public void writeToJSON(JSONObject jsonobject) {
    }
}
