// Stand-in for the maker's review utils library (com.sankuai.meituan.review.utils.ImageUtils): the called member only.
package com.sankuai.meituan.review.utils;

import android.net.Uri;
import android.support.media.ExifInterface;

import java.io.IOException;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** The rotation in degrees that the file's EXIF orientation asks for; 0 for no file or no tag. */
    public static int resolve(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return 0;
        }
        try {
            return new ExifInterface(uri.getPath()).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }
}
