/*
 * Keeps one handler per process name in a static concurrent map.
 */
package com.talmetia.android.wrapper.weixin;

import android.text.TextUtils;

import com.meituan.android.paladin.b;

import java.util.concurrent.ConcurrentHashMap;

public final class WeixinRegistry {

    static {
        b.c(-3537563691398985450L);
    }

    private static final ConcurrentHashMap<String, WeixinHandler> handlers = new ConcurrentHashMap<>();

    public static void register(String processName, WeixinHandler handler) {
        // Null or empty names and null handlers are dropped silently, which also keeps nulls out
        // of the ConcurrentHashMap since it rejects them. A repeated name replaces the earlier
        // handler.
        if (TextUtils.isEmpty(processName) || handler == null) {
            return;
        }
        handlers.put(processName, handler);
    }

}
