package com.dianping.titans.service;

import com.google.gson.Gson;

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
}
