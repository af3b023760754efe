package com.priratia.xgfe.android.kmall.utils;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Background images of the home header: an image is fitted to the width of the view it covers and
 * cut to the view's height from its top.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The view's laid-out width and height. */
    public static int[] getViewSize(View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }

    /**
     * Scales the bitmap to the given width, keeping its aspect ratio, and keeps its top part of the
     * given height (all of it when it is shorter). A view not laid out yet (no size) gets the bitmap
     * as it is.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int[] size) {
        int width = size[0];
        int height = size[1];
        if (width <= 0 || height <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        int scaledHeight = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, scaledHeight, true);
        return Bitmap.createBitmap(scaled, 0, 0, width, Math.min(height, scaledHeight));
    }
}
