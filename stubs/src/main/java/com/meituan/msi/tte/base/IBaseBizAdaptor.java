// Stand-in for the MSI container SDK's trusted-encryption API (outside code, not served): the app registers
// its adaptor as an MSI API, and the container hands each page's encrypt call to it.
package com.meituan.msi.tte.base;

import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.MsiCallback;
import com.meituan.msi.bean.BridgeRequest;

public abstract class IBaseBizAdaptor implements IMsiApi {
    public abstract void encrypt(BridgeRequest request, EncryptParam params, MsiCallback<EncryptResponse> callback);
}
