// Stand-in for the MSC SDK's colour helper (not in the first commit): CSS-style colours ("#rgb",
// "#rrggbb", "#aarrggbb" or a colour name).
package com.meituan.msc.common.utils;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static int parseColor(String color) {
        if (color != null && color.length() == 4 && color.charAt(0) == '#') {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                    + color.charAt(3) + color.charAt(3);
        }
        return Color.parseColor(color);
    }

    public static int parseColorOrDefault(String color, int defaultColor) {
        try {
            return color == null || color.isEmpty() ? defaultColor : parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
