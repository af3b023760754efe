/*
 * Reports whether the one-time location permission is granted, by asking AppUtils2.hasPermission
 * with the Locate.once permission and a fixed token as tag.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.content.Context;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 定位权限帮助类
 */
public final class LocatePermissionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检查 Locate.once 是否授权
     */
    public static boolean hasLocateOncePermission(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 5313091)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 5313091);
        }
        // True only when the privacy guard answers 2 for this pair; false when no guard is
        // available.
        return AppUtils2.hasPermission(context, "YOUR_PRIVACY_TOKEN", "Locate.once");
    }

    static {
        PaladinLoader.register(-5593881521668056170L);
    }
}
