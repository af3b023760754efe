package com.meituan.android.common.kitefly;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

/** The report endpoint: a gzipped batch posted to the category's path. */
public interface LogUploadService {
    @POST("")
    Call<ResponseBody> postLogData(@Body RequestBody body, @Url String path);
}
