package com.dianping.util;

import android.content.Context;

/**
 * Screen sizes.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
