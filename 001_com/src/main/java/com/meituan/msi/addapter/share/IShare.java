/*
 * Declares the share API: the MSI method named "share" takes an MTShareParam and answers with an
 * MTShareResponse.
 */
package com.meituan.msi.addapter.share;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.context.ApiContext;

/**
 * The page's share API.
 */
public interface IShare extends IMsiApi {

    @MsiApiMethod(name = "share", request = MTShareParam.class, response = MTShareResponse.class)
    void share(MTShareParam param, ApiContext context);
}
