package com.meituan.epassport.base.utils;

import android.app.Activity;

/**
 * Whether a screen can still take a result: not null, not finishing and not destroyed.
 */
public class ActivityUtils {

    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isUnavailable(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isActivityFinished(Activity activity) {
        return isInvalid(activity);
    }
}
