package com.dianping.titans.service;

import java.util.HashMap;
import java.util.Map;

/**
 * The write flag of each stored resource, so that one file is written or deleted by one thread at a time.
 */
final class ResourceRWGuarder {

    private static final Map<String, Boolean> WRITING = new HashMap<>();

    /**
     * Sets the key's flag to update when it is expect now; false, and nothing set, otherwise.
     */
    static synchronized boolean checkAndSetWrite(String key, boolean expect, boolean update) {
        Boolean now = WRITING.get(key);
        if ((now != null && now) != expect) {
            return false;
        }
        WRITING.put(key, update);
        return true;
    }
}
