// Stand-in for the metrics SDK's page naming (outside code, not served): a page is named by its
// Activity's class name, and identified by that name and the instance.
package com.meituan.metrics.util;

import android.app.Activity;

public final class PageUtils {
    private PageUtils() {
    }

    /** The Activity's class name, or null without one. */
    public static String getPageName(Activity activity) {
        return activity == null ? null : activity.getClass().getName();
    }

    /** The page name with the instance's identity hash, or null without an Activity. */
    public static String getPageId(Activity activity) {
        return activity == null ? null
                : activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }
}
