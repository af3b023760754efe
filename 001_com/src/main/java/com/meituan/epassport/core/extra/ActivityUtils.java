package com.meituan.epassport.core.extra;

import android.app.Activity;

import com.meituan.epassport.utils.KeyboardUtils;

/**
 * What the step screens do with their activity between steps.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The keyboard of the step before is closed before the next step shows. */
    public static void beforeShowStep(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
