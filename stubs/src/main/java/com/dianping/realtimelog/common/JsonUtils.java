// Stand-in for the realtime log SDK's JSON helper (outside code, not served): the shared Gson.
package com.dianping.realtimelog.common;

import com.google.gson.Gson;

public final class JsonUtils {
    public static final Gson GSON = new Gson();

    private JsonUtils() {
    }
}
