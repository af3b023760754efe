package com.sankuai.waimai.ugc.creator.utils;

import android.util.Log;

/**
 * Debug output of the creator screens, under one tag.
 */
public final class DebugLog {
    private static final String TAG = "ugc-creator";

    private DebugLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
