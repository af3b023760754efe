/*
 * Answers the getDeviceFingerprintData call by asking MTGuard for the device fingerprint string.
 * It sends that string back in a FingerprintResponse, both through the request's success callback
 * and as the return value.
 */
package com.meituan.msi.api.fingerprint;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.PrefetchRequestInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeviceFingerprintDataApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-6376819219310980569L);
    }

    @MsiApiMethod(name = "getDeviceFingerprintData", response = FingerprintResponse.class)
    public FingerprintResponse getDeviceFingerprintData(PrefetchRequestInfo requestInfo) {

        Object[] objArr = {requestInfo};
        ChangeQuickRedirect changeQuickRedirect = DeviceFingerprintDataApi.changeQuickRedirect;
        // If PatchProxy supports a patch for this method id, the patched result is returned and
        // the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8864984)) {
            return (FingerprintResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8864984);
        }
        FingerprintResponse fingerprintRes = null;
        // The fingerprint is requested with a null argument and stored as returned, null included;
        // no error reply is sent here.
        String deviceFingerprintData = MTGuard.deviceFingerprintData(null);

        fingerprintRes = new FingerprintResponse();
        fingerprintRes.deviceFingerprintData = deviceFingerprintData;

        requestInfo.onSuccess(fingerprintRes);
        return fingerprintRes;
    }

}
