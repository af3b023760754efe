/*
 * Sends share messages to the Android debug log under the tag "share".
 */
package com.sankuai.android.share.util;

import android.util.Log;

/**
 * The share SDK's log.
 */
public final class LogUtils2 {

    private LogUtils2() {
    }

    public static void log(String message) {
        Log.d("share", message);
    }
}
