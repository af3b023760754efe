package com.sankuai.android.share.monitor;

import com.sankuai.android.share.util.LogUtils2;

/**
 * Reports how a watched share ended, with its duration, to the share log.
 */
public final class ShareMonitorReporter {

    private ShareMonitorReporter() {
    }

    public static void reportSuccess(ShareMonitorInfo info) {
        report(info, "success");
    }

    public static void reportFailure(ShareMonitorInfo info, int code, String message) {
        report(info, "failure " + code + " " + message);
    }

    public static void reportCancel(ShareMonitorInfo info, int code, String message) {
        report(info, "cancel " + code + " " + message);
    }

    /** The share was asked for with data it can't use. */
    public static void reportInvalidParams(ShareMonitorInfo info) {
        report(info, "invalid params");
    }

    public static void reportEnd(ShareMonitorInfo info) {
        report(info, "end");
    }

    private static void report(ShareMonitorInfo info, String result) {
        if (info != null) {
            LogUtils2.log(info.name + " " + info.channel + " " + result + " in "
                    + (System.currentTimeMillis() - info.startTime) + "ms");
        }
    }
}
