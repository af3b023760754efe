// Stand-in for the mini-program container's app restart helper (outside code, not served): starts the
// app afresh from its launcher page in a new task and closes the current page.
package com.meituan.msc.common.utils;

import android.app.Activity;
import android.content.Intent;

public final class AppRestartUtil {

    private AppRestartUtil() {
    }

    public static void restart(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(launch);
        }
        activity.finish();
    }
}
