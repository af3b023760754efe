package com.meituan.epassport.manage;

import android.app.Activity;

import com.meituan.epassport.base.EnvironmentManager;
import com.meituan.epassport.base.RequiredParam;

/**
 * The account-management module's start, run by the host after the sign-in SDK is installed: it
 * takes the params that the SDK was installed with.
 */
public class EpassportManageModule {
    private static RequiredParam params;

    public static void init() {
        RequiredParam installed = EnvironmentManager.INSTANCE.getConfig();
        if (installed == null) {
            throw new IllegalStateException("EPassportSdkManager.install must run first");
        }
        params = installed;
    }

    /** Starts the modify-password screen through EpassportManage. */
    public static void startModifyPassword(Activity activity) {
        EpassportManage.startModifyPassword(activity);
    }

    /** Starts the reset-password screen through EpassportManage. */
    public static void startResetPassword(Activity activity, int type) {
        EpassportManage.startResetPassword(activity, type);
    }
}
