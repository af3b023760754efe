package com.priratia.xgfe.android.kmall.component.imageloader.strategy;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Builds the url an image is fetched from: a network image asks for the given quality (1-100),
 * anything else is used as it is.
 */
public class ImageUrlStrategy {

    public static String buildUrl(String url, int quality) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("quality", String.valueOf(quality)).build().toString();
    }
}
