package com.meituan.epassport.manage;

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
}
