// Stand-in for the MSC SDK's URL helper (not in the first commit): a page path without its query.
package com.meituan.msc.common.utils;

public final class UrlUtils2 {
    private UrlUtils2() {
    }

    public static String getPurePath(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    /** The text, or "" for none. */
    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }
}
