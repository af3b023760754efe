package com.meituan.android.fmp;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity on top and when its page started (elapsed-realtime clock), as the FMP monitor reads
 * them for its tags and the cold-start time.
 */
public class PrefetchCache {
    private static final PrefetchCache INSTANCE = new PrefetchCache();

    public WeakReference<Activity> topActivity;
    public long pageStartTime;

    public static PrefetchCache getInstance() {
        return INSTANCE;
    }
}
