// Stand-in for the MSC SDK's display helper (not in the first commit): sizes from the device's display.
package com.meituan.msc.common.utils;

import android.content.res.Resources;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The navigation bar's height as the system gives it; 0 when it gives none. */
    public static int getNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
