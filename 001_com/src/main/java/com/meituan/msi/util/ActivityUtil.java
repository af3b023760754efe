package com.meituan.msi.util;

import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Activity helpers of the MSI container.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** Whether some activity on the device handles the intent. */
    public static boolean canResolveActivity(PackageManager packageManager, Intent intent) {
        return packageManager != null && intent != null && intent.resolveActivity(packageManager) != null;
    }
}
