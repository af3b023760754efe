// Stand-in for the MSC SDK's JSON helper (not in the first commit): its shared Gson.
package com.meituan.msc.common.utils;

import com.google.gson.Gson;

public final class JsonUtils {
    public static final Gson GSON = new Gson();

    private JsonUtils() {
    }
}
