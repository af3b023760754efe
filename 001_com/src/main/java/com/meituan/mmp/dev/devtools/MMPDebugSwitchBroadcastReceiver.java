/*
 * Turns MMP debug mode on when a broadcast with the debug-switch action arrives. Each flag is
 * saved to the default shared preferences and also copied into the static DebugHelper fields, so
 * the running process sees the change at once without reading the preferences again.
 */
package com.meituan.mmp.dev.devtools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.meituan.mmp.lib.DebugHelper;
import com.meituan.mmp.lib.trace.TraceLogger;
import com.meituan.robust.ChangeQuickRedirect;

public class MMPDebugSwitchBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action is simply ignored, with no crash;
        // every other action does nothing.
        if ("com.meituan.mmp.lib.DEBUG_SWITCH".equals(intent.getAction())) {
            // Debug mode can only be turned on here, never off, because this receiver always
            // writes true.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("mmp_debug", true).apply();
            DebugHelper.debugEnabled = true;
            // The preload flag defaults to true when the extra is missing, so a bare broadcast
            // enables both debug mode and preload.
            boolean enablePreload = intent.getBooleanExtra("enablePreload", true);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("debug_enable_preload", enablePreload).apply();
            DebugHelper.preloadEnabled = enablePreload;
            TraceLogger.log("mmp debug switch is enabled by broadcast, preload enabled: " + enablePreload);
        }
    }
}
