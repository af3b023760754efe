// Stand-in for the MSI container SDK's kl.setUserInfo API base (outside code, not served): the host calls
// the annotated method, which hands the call to the app's implementation.
package com.meituan.msi.api.extension.kl.user;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.bean.EmptyResponse;

public abstract class IUser implements IMsiCustomApi {

    public abstract void a(ApiContext request, SetUserInfoParam param, ApiCallback<EmptyResponse> callback);

    @MsiApiMethod(name = "setUserInfo", request = SetUserInfoParam.class, scope = "kl")
    public void setUserInfo(ApiContext request, SetUserInfoParam param, ApiCallback<EmptyResponse> callback) {
        a(request, param, callback);
    }
}
