// Stand-in for the MMP SDK's colour helper (not in the first commit): a "#RRGGBB"/"#AARRGGBB" colour.
package com.meituan.mmp.lib.utils;

import android.graphics.Color;

public class ColorUtils {

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
