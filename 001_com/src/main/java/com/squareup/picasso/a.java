/*
 * One shared instance holds two atomic counters: b(true) adds one to loaded and b(false) one to
 * failed, and the getters read the current counts.
 */
package com.squareup.picasso;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the engine's loaded and failed images.
 */
public final class a {
    private static final a INSTANCE = new a();
    private final AtomicInteger loaded = new AtomicInteger();
    private final AtomicInteger failed = new AtomicInteger();

    public static a a() {
        return INSTANCE;
    }

    void b(boolean ok) {
        (ok ? loaded : failed).incrementAndGet();
    }

    public int loaded() {
        return loaded.get();
    }

    public int failed() {
        return failed.get();
    }
}
