// Stand-in for the MSI container SDK's kl.sendIntent API base (outside code, not served): the host calls
// the annotated method, which hands the call to the app's implementation.
package com.meituan.msi.api.extension.kl.sendintent;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.bean.EmptyResponse;

public abstract class ISendintent implements IMsiCustomApi {

    public abstract void a(ApiContext request, SendIntentParam param, ApiCallback<EmptyResponse> callback);

    @MsiApiMethod(name = "sendIntent", request = SendIntentParam.class, scope = "kl", onUiThread = true)
    public void sendIntent(ApiContext request, SendIntentParam param, ApiCallback<EmptyResponse> callback) {
        a(request, param, callback);
    }
}
