/*
 * Hands out one shared Gson instance, which the nested holder class builds on the first getGson
 * call.
 */
package com.meituan.android.sakbus.statistics.utils;

import com.google.gson.Gson;

public class GsonProvider {

    private static final class GsonHolder {
        public static final Gson gson = new Gson();

        public static Gson get() {
            return gson;
        }
    }

    public static Gson getGson() {
        return GsonHolder.get();
    }
}
