package com.meituan.android.common.locate.remote;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * The location SDK's download of its collector (inertial engine) package, for this app and SDK.
 */
public interface IJarDownloadApi {
    @GET("locatejar")
    Call<ResponseBody> downloadMegrezJar(@Query("appPackageName") String appPackageName,
                                         @Query("locationSDKVersion") String locationSdkVersion,
                                         @Query("appVersion") String appVersion);
}
