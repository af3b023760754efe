package com.sankuai.android.share.util;

/**
 * Writes a share event with its fields to the share log.
 */
public final class ShareReporter {

    private ShareReporter() {
    }

    public static void report(String message, String event, String type, String templateName, String url,
                              int urlLength, String buName, String cid) {
        LogUtils2.log(message + ": event=" + event + ", type=" + type + ", template=" + templateName
                + ", url=" + url + ", length=" + urlLength + ", bu=" + buName + ", cid=" + cid);
    }
}
