package com.sankuai.meituan.android.knb.util;

import android.net.Uri;
import android.os.Bundle;

/**
 * Uri helpers of the web container.
 */
public final class UriUtil {
    private UriUtil() {
    }

    /**
     * Puts each query parameter of the uri into the bundle as a string (the first value of a name
     * that is given more than once); a parameter that the bundle holds already is replaced.
     */
    public static void fillQueryParameterInBundle(Uri uri, Bundle bundle) {
        if (uri == null || bundle == null || uri.isOpaque()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
    }
}
