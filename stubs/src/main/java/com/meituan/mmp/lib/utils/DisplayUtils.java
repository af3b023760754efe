// Stand-in for the MMP SDK's display helper (not in the first commit): dp to pixels by the screen's density.
package com.meituan.mmp.lib.utils;

import android.content.res.Resources;

public class DisplayUtils {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Whole dp to whole pixels, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
