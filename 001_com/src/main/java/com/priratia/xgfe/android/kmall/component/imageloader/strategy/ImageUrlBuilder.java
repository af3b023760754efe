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

    /**
     * The picture at {@code width} x {@code height}, from {@code top} down: the part the older home
     * list shows below its header. A picture that is no network image is used as it is.
     */
    public static String buildCropUrl(String url, int width, int height, int top, int quality) {
        return crop(build(url, width, quality), width, height, top, height - top);
    }

    /** The strip of {@code stripHeight} from {@code top} of that picture: what the search title shows. */
    public static String buildCropUrl(String url, int width, int height, int top, int stripHeight, int quality) {
        return crop(build(url, width, quality), width, height, top, stripHeight);
    }

    private static String crop(String built, int width, int height, int top, int cropHeight) {
        if (!URLUtil.isNetworkUrl(built) || cropHeight <= 0) {
            return built;
        }
        return Uri.parse(built).buildUpon().appendQueryParameter("height", String.valueOf(height))
                .appendQueryParameter("crop", "0," + top + "," + width + "," + cropHeight).build().toString();
    }
}
