// Stand-in for the consumer sign-in SDK's tips (outside code): a toast while the page is shown.
package com.meituan.passport.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public final class TipsUtils {
    private TipsUtils() {
    }

    public static void showTips(Fragment fragment, Activity activity, String tips) {
        if (activity != null && fragment.isAdded()) {
            Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
        }
    }
}
