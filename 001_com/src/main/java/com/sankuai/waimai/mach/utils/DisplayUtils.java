package com.sankuai.waimai.mach.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * Where views are on the screen.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** True when the view and its parents are shown and some of it lies on the screen. */
    public static boolean isVisibleOnScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
