/*
 * Keeps one shared in-memory table of named boolean flags that callers fill directly and look up
 * by key.
 */
package com.priratia.xgfe.android.kmall.mrn;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.rentenia.android.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

public final class FlagCache {
    public Map<String, Boolean> flags;

    static {
        com.meituan.android.paladin.b.c(-7497771987188994724L);
    }

    /**
     * The holder is loaded only when getInstance first runs, so the shared instance is created
     * lazily and once, by class initialization.
     */
    private static class SingletonHolder {
        public static final FlagCache INSTANCE = new FlagCache();

        public static FlagCache get() {
            return INSTANCE;
        }
    }

    public FlagCache() {
        flags = new HashMap<>();
    }

    public static FlagCache getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Only a key mapped to Boolean.TRUE yields true; a stored false or null value yields false.
     */
    public boolean isFlagEnabled(String key) {
        // Empty keys and flags that were never set count as disabled.
        return Optional.ofNullable(key)
                .filterNot(TextUtils::isEmpty)
                .map(flags::get)
                .filter(ObjectUtils::isNotNull)
                .orElse(false);
    }
}
