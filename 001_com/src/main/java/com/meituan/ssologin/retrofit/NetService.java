package com.meituan.ssologin.retrofit;

import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.TgcLoginResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The account server's requests.
 */
public interface NetService {
    @POST("sso/api/tgc/login")
    Observable<TgcLoginResponse> getSsoId(@Body TgcLoginRequest request,
            @Header("requestSession") String requestSession, @Header("env") String env,
            @Header("validateCodeRequestSession") String validateCodeRequestSession);

    @POST("sso/api/tgc/auth")
    Observable<TgcLoginResponse> getSsoIdAuth(@Body TgcLoginRequest request);
}
