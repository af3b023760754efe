// Stand-in for the MRN engine's debug switch (not in the first commit): debugging is off unless the
// app is built debuggable.
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebugDisabled(Context context) {
        return context == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
