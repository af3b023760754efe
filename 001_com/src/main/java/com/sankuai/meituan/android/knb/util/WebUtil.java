package com.sankuai.meituan.android.knb.util;

import android.text.TextUtils;

/**
 * Web-side values turned into the container's.
 */
public class WebUtil {

    /**
     * A web colour "#RRGGBB" or "#RRGGBBAA" (alpha last, as pages write it) as an Android colour;
     * anything else gives defaultColor.
     */
    public static int getRGBAColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        String hex = color.startsWith("#") ? color.substring(1) : color;
        try {
            if (hex.length() == 6) {
                return (int) (0xFF000000L | Long.parseLong(hex, 16));
            }
            if (hex.length() == 8) {
                long rgba = Long.parseLong(hex, 16);
                return (int) (((rgba & 0xFF) << 24) | (rgba >>> 8));
            }
        } catch (NumberFormatException e) {
            return defaultColor;
        }
        return defaultColor;
    }
}
