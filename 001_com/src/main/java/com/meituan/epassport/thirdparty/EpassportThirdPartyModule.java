package com.meituan.epassport.thirdparty;

import com.meituan.epassport.base.EnvironmentManager;
import com.meituan.epassport.base.RequiredParam;

/**
 * The third-party sign-in module's start, run by the host after the account module: it takes the
 * params that the sign-in SDK was installed with.
 */
public class EpassportThirdPartyModule {
    private static RequiredParam params;

    public static void init() {
        RequiredParam installed = EnvironmentManager.INSTANCE.getConfig();
        if (installed == null) {
            throw new IllegalStateException("EPassportSdkManager.install must run first");
        }
        params = installed;
    }
}
