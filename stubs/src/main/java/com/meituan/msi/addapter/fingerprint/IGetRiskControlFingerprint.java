// Stand-in for the MSI container SDK's getRiskControlFingerprint API base (outside code, not served).
package com.meituan.msi.addapter.fingerprint;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ApiContext;

public abstract class IGetRiskControlFingerprint implements IMsiCustomApi {

    @MsiApiMethod(name = "getRiskControlFingerprint", response = FingerprintResult.class)
    public abstract void getRiskControlFingerprint(ApiContext request, ApiCallback<FingerprintResult> callback);
}
