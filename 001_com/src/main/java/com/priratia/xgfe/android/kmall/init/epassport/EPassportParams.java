/*
 * Supplies fixed account-login parameters by overriding the defaults: constant values for the app
 * id, organization id and multilingual flag, plus a device fingerprint.
 */
package com.priratia.xgfe.android.kmall.init.epassport;

import com.rentenia.android.wrapper.epassport.DefaultRequiredParams;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.paladin.b;
import com.talmetia.android.wrapper.mtguard.DpInfoProvider;

public class EPassportParams extends DefaultRequiredParams {
    static {
        b.c(-7479633377469621860L);
    }

    @Override
    public String getAppid() {
        return "";
    }

    @Override
    public String getOrgId() {
        return "";
    }

    @Override
    public boolean getMultilingualEnabled() {
        return false;
    }

    @Override
    public String getFp() {
        // A new fingerprint call is made on every getFp call; nothing is cached here.
        return MTGuard.deviceFingerprintData(DpInfoProvider.INSTANCE);
    }
}
