// Stand-in for the MSC SDK's activity helper (not in the first commit): remembers the last container
// activity that was set up, without keeping it alive.
package com.meituan.msc.common.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityUtils {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityUtils() {
    }

    public static void initActivity(Activity activity) {
        if (activity != null) {
            current = new WeakReference<>(activity);
        }
    }

    public static Activity getActivity() {
        return current.get();
    }
}
