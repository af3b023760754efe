// Stand-in for the MMP SDK's density helper (not in the first commit): dp to whole pixels.
package com.meituan.mmp.lib.utils;

public class DensityUtils {

    public static int dp2px(float dp) {
        return Math.round(DisplayUtils.dpToPx(dp));
    }
}
