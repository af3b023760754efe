package com.priratia.xgfe.android.kmall.utils;

import android.app.Activity;

/**
 * Look-ups by class.
 */
public final class ClassUtils {
    private ClassUtils() {
    }

    /** Whether a page of that class is open (created and not yet destroyed or finishing). */
    public static boolean isActivityAlive(Class<? extends Activity> pageClass) {
        for (Activity page : ActivityTracker.getInstance().getActivities()) {
            if (pageClass.isInstance(page) && !page.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
