// Stand-in for the MSI container SDK's kl.getCommonRequestConfig API base (outside code, not served): the
// host calls the annotated methods, which hand the call to the app's implementation.
package com.meituan.msi.api.extension.kl.request;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ApiContext;

public abstract class IRequest implements IMsiCustomApi {

    public abstract void a(ApiContext request, GetCommonRequestConfigParam param,
            ApiCallback<GetCommonRequestConfigResponse> callback);

    public abstract GetCommonRequestConfigResponse b(ApiContext request, GetCommonRequestConfigParam param);

    @MsiApiMethod(name = "getCommonRequestConfig", request = GetCommonRequestConfigParam.class,
            response = GetCommonRequestConfigResponse.class, scope = "kl")
    public void getCommonRequestConfig(ApiContext request, GetCommonRequestConfigParam param,
            ApiCallback<GetCommonRequestConfigResponse> callback) {
        a(request, param, callback);
    }

    @MsiApiMethod(name = "getCommonRequestConfigSync", request = GetCommonRequestConfigParam.class,
            response = GetCommonRequestConfigResponse.class, scope = "kl")
    public GetCommonRequestConfigResponse getCommonRequestConfigSync(ApiContext request, GetCommonRequestConfigParam param) {
        return b(request, param);
    }
}
