/*
 * Wraps one shared Gson to turn JSON text into objects and objects into JSON, giving null when
 * text cannot be read as the asked type, and closes streams while dropping any failure of the
 * close.
 */
package com.dianping.titans.service;

import com.google.gson.Gson;

import java.io.Closeable;

/**
 * Helpers of the offline service.
 */
final class Util {

    private static final Gson GSON = new Gson();

    /**
     * null for text that is no such object.
     */
    static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    static String toJson(Object value) {
        return GSON.toJson(value);
    }

    static void closeCloseable(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
