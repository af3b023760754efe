// Stand-in for the MSC SDK's dimension helper (not in the first commit): dp to pixels at the device's
// density.
package com.meituan.msc.common.utils;

import android.content.res.Resources;

public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
