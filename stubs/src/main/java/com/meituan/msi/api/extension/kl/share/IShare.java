// Stand-in for the MSI container SDK's klShare API base (outside code, not served).
package com.meituan.msi.api.extension.kl.share;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ApiContext;

public abstract class IShare implements IMsiCustomApi {

    @MsiApiMethod(name = "klShare", request = KlShareParam.class, response = KlShareResponse.class, scope = "kl")
    public abstract void klShare(ApiContext request, KlShareParam param, ApiCallback<KlShareResponse> callback);
}
