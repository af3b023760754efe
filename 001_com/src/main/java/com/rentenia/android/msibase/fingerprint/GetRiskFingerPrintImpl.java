/*
 * Answers the bridge's risk-control fingerprint request by asking the guard library for device
 * fingerprint data through DpInfoProvider, and returns it in a FingerprintResult.
 */
package com.rentenia.android.msibase.fingerprint;

import android.text.TextUtils;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.msi.addapter.fingerprint.FingerprintResult;
import com.meituan.msi.addapter.fingerprint.IGetRiskControlFingerprint;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.ApiContext;
import com.talmetia.android.wrapper.mtguard.DpInfoProvider;

public class GetRiskFingerPrintImpl extends IGetRiskControlFingerprint {
    @Override
    public void getRiskControlFingerprint(ApiContext request, ApiCallback<FingerprintResult> callback) {
        try {
            // Null and empty results both map to code 1000; code 1001 carries the message of
            // anything thrown, Errors included, and that message may be null.
            String fingerPrint = MTGuard.deviceFingerprintData(DpInfoProvider.INSTANCE);
            if (!TextUtils.isEmpty(fingerPrint)) {
                FingerprintResult response = new FingerprintResult();
                response.fingerprint = fingerPrint;
                callback.onSuccess(response);
            } else {
                callback.onFail(1000, "fingerprint is empty");
            }
        } catch (Throwable ex) {
            callback.onFail(1001, ex.getMessage());
        }
    }

    static {
        com.meituan.android.paladin.b.c(1493569044998970178L);
    }
}
