/*
 * Retrofit description of the password request: a POST to "password" under the Retrofit base URL,
 * with the map as body, answered as PasswordBean.
 */
package com.sankuai.android.share.keymodule.shareChannel.password.request;

import com.sankuai.android.share.keymodule.shareChannel.password.bean.PasswordBean;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

public interface PasswordRetrofitService {
    @POST("password")
    Call<PasswordBean> getPassword(@Body Map<String, Object> body);
}
