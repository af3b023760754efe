// Stand-in for the common utility library's ColorUtils (com.sankuai.common.utils, outside code).
package com.sankuai.common.utils;

import android.graphics.Color;

public class ColorUtils {
    /** The colour the text names, or the default when it names none. */
    public static int parseColor(String text, int defaultColor) {
        try {
            return Color.parseColor(text);
        } catch (Exception e) {
            return defaultColor;
        }
    }
}
