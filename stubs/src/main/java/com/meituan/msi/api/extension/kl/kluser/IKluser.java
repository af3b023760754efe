// Stand-in for the MSI container SDK's kl user API base (outside code, not served): the host calls these
// methods of the app's implementation, which the service loader hands it under "kmall.user.info".
package com.meituan.msi.api.extension.kl.kluser;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.MsiCallback;
import com.meituan.msi.bean.BridgeRequest;
import com.meituan.msi.bean.EmptyResponse;

public abstract class IKluser implements IMsiCustomApi {

    @MsiApiMethod(name = "getUserInfo", scope = "kl")
    public abstract void getUserInfo(BridgeRequest request, MsiCallback<GetUserInfoResponse> callback);

    @MsiApiMethod(name = "getUserInfoSync", scope = "kl")
    public abstract GetUserInfoResponse getUserInfoSync(BridgeRequest request);

    @MsiApiMethod(name = "login", request = LoginParam.class, scope = "kl")
    public abstract void login(BridgeRequest request, LoginParam param, MsiCallback<LoginResponse> callback);

    @MsiApiMethod(name = "logout", request = LogoutParam.class, scope = "kl")
    public abstract void logout(BridgeRequest request, LogoutParam param, MsiCallback<EmptyResponse> callback);

    @MsiApiMethod(name = "checkSession", scope = "kl")
    public abstract void checkSession(BridgeRequest request, MsiCallback<CheckSessionResponse> callback);
}
