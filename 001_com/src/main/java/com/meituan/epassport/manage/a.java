package com.meituan.epassport.manage;

import android.app.Activity;

import com.meituan.epassport.base.EnvironmentManager;
import com.meituan.epassport.base.RequiredParam;

/**
 * The account-management module's start, run by the host after the sign-in SDK is installed: it
 * takes the params that the SDK was installed with.
 */
public class a {
    private static RequiredParam params;

    public static void d() {
        RequiredParam installed = EnvironmentManager.INSTANCE.getConfig();
        if (installed == null) {
            throw new IllegalStateException("EPassportSdkManager.install must run first");
        }
        params = installed;
    }

    /** EpassportManage.startModifyPassword under the name that the host's older lines call. */
    public static void f(Activity activity) {
        EpassportManage.startModifyPassword(activity);
    }

    /** EpassportManage.startResetPassword under the name that the host's older lines call. */
    public static void c(Activity activity, int type) {
        EpassportManage.startResetPassword(activity, type);
    }
}
