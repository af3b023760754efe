// Stand-in for the location SDK's shared JSON converter (outside code, not served): one Gson.
package com.sankuai.meituan.location.core.utils;

import com.google.gson.Gson;

public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
