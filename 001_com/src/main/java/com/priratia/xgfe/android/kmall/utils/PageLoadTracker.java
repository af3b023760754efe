package com.priratia.xgfe.android.kmall.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * When each page's load started, by page key; a page that stops clears its entry, so its next
 * load is measured from scratch.
 */
public final class PageLoadTracker {

    private static final Map<String, Long> START_TIMES = new HashMap<>();

    private PageLoadTracker() {
    }

    public static synchronized void start(String pageKey) {
        START_TIMES.put(pageKey, SystemClock.elapsedRealtime());
    }

    public static synchronized void reset(String pageKey) {
        START_TIMES.remove(pageKey);
    }
}
