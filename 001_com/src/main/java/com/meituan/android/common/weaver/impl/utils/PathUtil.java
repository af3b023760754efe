/*
 * Cuts a URI string at its first '?', so "a/b?x=1" gives "a/b"; null, empty input, and strings
 * with no '?' or one at index 0 come back unchanged.
 */
package com.meituan.android.common.weaver.impl.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

public class PathUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getPath(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return uri;
        }
        int index = uri.indexOf('?');
        if (index > 0) {
            return uri.substring(0, index);
        }
        return uri;
    }
}
