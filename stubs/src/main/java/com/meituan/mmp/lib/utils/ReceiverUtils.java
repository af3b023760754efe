// Stand-in for the MMP mini-program SDK's receiver helper (not in the first commit).
package com.meituan.mmp.lib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;

public class ReceiverUtils {
    /** Unregisters the receiver; one that is not registered is ignored. */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }
}
