// Stand-in for the MSC SDK's status bar helper (not in the first commit).
package com.meituan.msc.common.utils;

import android.content.Context;
import android.content.res.Resources;

public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** The status bar's height as the system gives it; 0 when it gives none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
