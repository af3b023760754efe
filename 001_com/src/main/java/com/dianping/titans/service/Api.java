package com.dianping.titans.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

import org.json.JSONObject;

/**
 * The bundle server: the latest bundles of the asked scopes, and a bundle's or diff's bytes.
 */
interface Api {
    @POST("")
    Call<NetResult.OffBundleResult> getOffBundles(@Url String url, @Body JSONObject params);

    @GET("")
    @Streaming
    Call<ResponseBody> load(@Url String url);
}
