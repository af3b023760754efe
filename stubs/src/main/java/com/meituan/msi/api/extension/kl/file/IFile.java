// Stand-in for the MSI container SDK's kl.getFileHash API base (outside code, not served).
package com.meituan.msi.api.extension.kl.file;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ApiContext;

public abstract class IFile implements IMsiCustomApi {

    @MsiApiMethod(name = "getFileHash", request = GetFileHashParam.class, response = GetFileHashResponse.class, scope = "kl")
    public abstract void getFileHash(ApiContext request, GetFileHashParam params, ApiCallback<GetFileHashResponse> callback);
}
