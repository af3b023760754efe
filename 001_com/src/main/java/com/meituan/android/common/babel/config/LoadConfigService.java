package com.meituan.android.common.babel.config;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

/**
 * Loads the log config of a project.
 */
interface LoadConfigService {
    // The headers map (If-None-Match) is sent as request headers.
    @GET("perfConfig")
    Call<ResponseBody> loadPerfConfigNew(@Query("project") String project, @Query("uuid") String uuid,
                                         @Query("platform") String platform, @Query("appName") String appName,
                                         @Query("systemVersion") String systemVersion, @Query("model") String model,
                                         @Query("channel") String channel, @Query("version") String version,
                                         @Query("businessType") String businessType, @HeaderMap Map<String, String> headers);
}
