/*
 * Retrofit interface whose single call POSTs a ready-made request body to the "fe_perf" path with
 * a gzip Content-Encoding header and reads the reply as a ReportResponse.
 */
package com.meituan.android.common.babel.network;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;

interface LogUploadService {

    @Headers({"Content-Encoding:gzip"})
    @POST("fe_perf")
    Call<LogUploader.ReportResponse> postLogData(
            @Body RequestBody body
    );
}
