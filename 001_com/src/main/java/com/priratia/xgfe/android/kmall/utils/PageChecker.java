package com.priratia.xgfe.android.kmall.utils;

import android.text.TextUtils;

/**
 * Which pages the add-to-cart animation leaves out.
 */
public final class PageChecker {

    private PageChecker() {
    }

    /**
     * True when the animation is to be skipped for {@code pageName} (an activity's class name or the
     * view's own page tag): a view that no page holds has nowhere to fly to. The code names no page
     * that turns it off.
     */
    public static boolean shouldSkip(String pageName) {
        return TextUtils.isEmpty(pageName);
    }
}
