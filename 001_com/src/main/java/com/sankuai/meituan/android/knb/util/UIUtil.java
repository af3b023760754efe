package com.sankuai.meituan.android.knb.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Small UI helpers of the web container.
 */
public class UIUtil {

    /**
     * A short toast over the activity; nothing once the activity is gone.
     */
    public static void showShortToast(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
