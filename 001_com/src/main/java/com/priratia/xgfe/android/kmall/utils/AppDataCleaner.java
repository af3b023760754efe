/*
 * Asks the system, through the activity manager, to erase this app's user data, and reports
 * whether the request was accepted.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AppDataCleaner {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressLint("TypeForceCastDetector")
    public static boolean clearAppData(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 1742421)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 1742421);
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the activity service is unavailable the method returns false without trying, so false
        // covers both that case and a refused request.
        if (manager != null) {
            return manager.clearApplicationUserData();
        }
        return false;
    }

    static {
        PaladinLoader.register(5825539383186497200L);
    }
}
