package com.meituan.metrics.net.retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

/**
 * The metrics upload: the data is posted to the given address.
 */
interface MetricsRetrofitService {
    @POST("")
    Call<ResponseBody> postMetricsData(@Url String url, @Body RequestBody body);
}
