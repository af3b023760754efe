/*
 * Returns a device fingerprint string by passing DpInfoProvider.INSTANCE to
 * MTGuard.deviceFingerprintData. Nothing is cached, so each call queries MTGuard again.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.talmetia.android.wrapper.mtguard.DpInfoProvider;

public class RxFingerprint {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.c(-173187110538178966L);
    }

    /**
     * If PatchProxy handles this call through changeQuickRedirect, its dispatched string is
     * returned and MTGuard is not queried.
     */
    public String getFingerPrint(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11678377)){
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11678377);
        }

        return MTGuard.deviceFingerprintData(DpInfoProvider.INSTANCE);
    }

}
