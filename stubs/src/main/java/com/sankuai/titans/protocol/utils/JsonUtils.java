// Stand-in for the web container SDK's JSON helpers (outside code, not served): called members only.
package com.sankuai.titans.protocol.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {

    private static final Gson EXCLUDE_GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * A Gson that writes and reads only the fields marked @Expose.
     */
    public static Gson getExcludeGson() {
        return EXCLUDE_GSON;
    }
}
