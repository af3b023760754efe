package com.meituan.msi.addapter.share;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.context.ApiContext;

/**
 * The page's API that changes what an open share session shares.
 */
public interface IUpdateShareInfo extends IMsiApi {

    @MsiApiMethod(name = "updateShareInfo", request = UpdateShareInfoParam.class)
    void updateShareInfo(UpdateShareInfoParam param, ApiContext context);
}
