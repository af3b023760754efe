// Stand-in for the web container SDK's URL helpers (outside code, not served): called members only.
package com.sankuai.titans.protocol.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {

    /**
     * The URL without its query and fragment, e.g. "https://h/p?a=1#f" gives "https://h/p".
     */
    public static String clearQueryAndFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /**
     * Host and path of the URL, e.g. "https://h/p?a=1" gives "h/p"; "" when there is none.
     */
    public static String getPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        return (host == null ? "" : host) + (path == null ? "" : path);
    }

    /**
     * The query of the URL without "?"; "" when there is none.
     */
    public static String getQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String query = Uri.parse(url).getQuery();
        return query == null ? "" : query;
    }
}
