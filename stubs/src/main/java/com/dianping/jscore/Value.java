// Stand-in for the JS core engine's value: one script value (null, a string or an object) passed between Java and script.
package com.dianping.jscore;

import com.dianping.jscore.model.ArchiveException;

import org.json.JSONObject;

public class Value {
    private final Object value;

    public Value(String value) {
        this.value = value;
    }

    public Value(JSONObject value) {
        this.value = value;
    }

    public boolean isNULL() {
        return value == null;
    }

    /** A string value as it is, an object as its JSON text. */
    public String string() throws ArchiveException {
        if (value == null) {
            throw new ArchiveException("null is not a string");
        }
        return value.toString();
    }
}
