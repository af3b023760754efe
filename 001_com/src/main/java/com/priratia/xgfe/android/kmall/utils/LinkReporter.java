package com.priratia.xgfe.android.kmall.utils;

/**
 * Records the links that pages open: which opener, from which page, which link.
 */
public final class LinkReporter {
    private LinkReporter() {
    }

    public static void report(String opener, String fromPage, String url) {
        LogUtils.info("open link by {0} from {1}: {2}", opener, fromPage, url);
    }
}
