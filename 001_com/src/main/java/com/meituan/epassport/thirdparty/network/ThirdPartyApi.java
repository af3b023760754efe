package com.meituan.epassport.thirdparty.network;

import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;

import java.util.Map;

import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import rx.Observable;

/**
 * The account server's third-party requests.
 */
public interface ThirdPartyApi {
    /** Binds the WeChat account of an authorization code to the account of the access token. */
    @FormUrlEncoded
    @POST("/gw/third/bind")
    Observable<EPassportApiResponse<Object>> bindWX(@FieldMap Map<String, String> req);
}
