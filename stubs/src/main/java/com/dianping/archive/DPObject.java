// Stand-in for the outside API SDK's DPObject (a back-end answer object); here it holds the answer's JSON object.
package com.dianping.archive;

import org.json.JSONArray;
import org.json.JSONObject;

public class DPObject {
    private final JSONObject json;

    public DPObject(JSONObject json) {
        this.json = json;
    }

    public String getString(String name) {
        return json.isNull(name) ? null : json.optString(name);
    }

    public boolean getBoolean(String name) {
        return json.optBoolean(name);
    }

    /** The named array's objects (null where an entry is no object), or null when there is no such array. */
    public DPObject[] getArray(String name) {
        JSONArray array = json.optJSONArray(name);
        if (array == null) {
            return null;
        }
        DPObject[] objects = new DPObject[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            objects[i] = item == null ? null : new DPObject(item);
        }
        return objects;
    }
}
