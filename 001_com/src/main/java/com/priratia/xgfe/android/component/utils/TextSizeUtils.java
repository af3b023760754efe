package com.priratia.xgfe.android.component.utils;

/**
 * Text sizes that fit a given width.
 */
public final class TextSizeUtils {

    private TextSizeUtils() {
    }

    /** The pixel size at which chars characters fill width, less padding. */
    public static float getTextSize(float width, float chars, float padding) {
        return (width - padding) / chars;
    }
}
