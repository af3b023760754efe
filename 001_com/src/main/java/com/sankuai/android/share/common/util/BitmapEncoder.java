package com.sankuai.android.share.common.util;

import android.content.Context;

/**
 * Size helpers of the share panel.
 */
public final class BitmapEncoder {

    private BitmapEncoder() {
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
