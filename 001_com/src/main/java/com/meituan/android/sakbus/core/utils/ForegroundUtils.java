/*
 * Decides whether the app should count as in the background by combining the importance of its own
 * process, as reported by ActivityManager, with whether the keyguard is restricting input. Both
 * system services are queried fresh on every call, and no state is kept between calls.
 */
package com.meituan.android.sakbus.core.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;

public class ForegroundUtils {
    /**
     * Patch redirect checked at the start of every method; when PatchProxy reports a patch for
     * that method, the patched result is returned and the code below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(4101822420458834141L);
    }

    /**
     * Returns false for a null context. Returns true when ActivityManager is unavailable.
     */
    public static boolean isAppBackground(Context context) {
        ChangeQuickRedirect changeQuickRedirect = ForegroundUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 7963347)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 7963347);
        }
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return true;
            }
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = null;
            try {
                // getRunningAppProcesses may throw; any Throwable is swallowed and leaves the list
                // null, which then counts as background.
                runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            } catch (Throwable th) {
            }
            // Treated as background when the process list or keyguard state cannot be read
            boolean isBackgroundApp = true;
            if (!(keyguardManager == null || runningAppProcessInfoList == null)) {
                // Once both inputs are available the default becomes foreground, so if no process
                // name matches the package name the result is false.
                isBackgroundApp = false;
                Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcessInfoList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ActivityManager.RunningAppProcessInfo appProcess = it.next();
                    if (TextUtils.equals(appProcess.processName, context.getPackageName())) {
                        int i = appProcess.importance;
                        // For example, IMPORTANCE_SERVICE counts as background, while
                        // IMPORTANCE_FOREGROUND and IMPORTANCE_VISIBLE do not.
                        boolean isAppImportanceBackground = !(i == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || i == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
                        boolean locked = keyguardManager.inKeyguardRestrictedInputMode();
                        // A foreground or visible app is still reported as background while the
                        // keyguard restricts input.
                        isBackgroundApp = isAppImportanceBackground || locked;
                        break;
                    }
                }
            }
            return isBackgroundApp;
        }
        return false;
    }

}
