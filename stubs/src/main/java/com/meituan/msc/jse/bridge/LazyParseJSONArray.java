// Stand-in for the MSC mini-program engine's JS bridge (outside code, not served; the engine is not
// rebuilt): a script's call arguments, a JSON array text parsed at the first read.
package com.meituan.msc.jse.bridge;

import org.json.JSONArray;
import org.json.JSONException;

public class LazyParseJSONArray {
    private final String json;
    private JSONArray array;

    public LazyParseJSONArray(String json) {
        this.json = json;
    }

    /** The parsed arguments; no text is no arguments. */
    public synchronized JSONArray getArray() throws JSONException {
        if (array == null) {
            array = json == null || json.isEmpty() || "null".equals(json) ? new JSONArray() : new JSONArray(json);
        }
        return array;
    }

    @Override
    public String toString() {
        return json;
    }
}
