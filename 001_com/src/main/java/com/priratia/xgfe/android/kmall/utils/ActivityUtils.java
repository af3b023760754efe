/*
 * Finds the Activity behind a Context that may be wrapped, by walking ContextWrapper base
 * contexts, and checks whether an Activity can still be used, meaning it is neither finishing nor
 * destroyed.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;

public final class ActivityUtils {

    @SuppressLint("TypeForceCastDetector")
    @Nullable
    public static Activity getActivityFromContext(@Nullable Context context) {
        // Unwraps one layer per pass; a Context that is not a ContextWrapper, or null, ends the
        // loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }
}
