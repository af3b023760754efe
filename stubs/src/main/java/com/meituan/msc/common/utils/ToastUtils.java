// Stand-in for the MSC SDK's toast helper (outside code, not served): shows a message over the last
// container activity.
package com.meituan.msc.common.utils;

import android.app.Activity;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String message, int duration) {
        Activity activity = ActivityUtils.getActivity();
        if (activity != null) {
            Toast.makeText(activity, message, duration).show();
        }
    }
}
