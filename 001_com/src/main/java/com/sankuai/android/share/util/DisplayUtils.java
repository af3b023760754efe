package com.sankuai.android.share.util;

import android.content.Context;

/**
 * dp to pixels for the share dialog's layout.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
