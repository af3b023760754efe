// Stand-in for the MSC SDK's URL helper (not in the first commit): the host a URL names, "" when it
// names none.
package com.meituan.msc.common.utils;

import android.net.Uri;

public final class UrlUtil {
    private UrlUtil() {
    }

    public static String getDomain(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
