// Stand-in for the web container SDK's app helpers (outside code, not served): called members only.
package com.sankuai.titans.protocol.utils;

import android.app.Activity;

public class AppUtils {

    /**
     * An activity that exists and is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
