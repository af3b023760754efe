package com.priratia.xgfe.android.kmall.component.imageloader.strategy;

import android.net.Uri;
import android.webkit.URLUtil;

/**
 * Builds the url an image is fetched from for the width it is shown at: a network image asks for
 * that width (when given) and the quality (1-100) as {@link ImageUrlStrategy} does; anything else
 * is used as it is.
 */
public class ImageUrlBuilder {

    public static String build(String url, int width, int quality) {
        String built = ImageUrlStrategy.buildUrl(url, quality);
        if (width <= 0 || !URLUtil.isNetworkUrl(built)) {
            return built;
        }
        return Uri.parse(built).buildUpon().appendQueryParameter("width", String.valueOf(width)).build().toString();
    }
}
