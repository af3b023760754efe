package com.meituan.android.common.horn2;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

/**
 * The config server's two calls: one type per GET, many types in one POST.
 */
public interface HornService {
    // The headers map (If-None-Match) is sent as request headers.
    @GET("")
    Call<ResponseBody> singleHorn(@Url String url, @HeaderMap Map<String, String> headers);

    @POST("")
    Call<ResponseBody> mergeHorn(@Url String url, @Body RequestBody body);
}
