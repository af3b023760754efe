/*
 * Declares the HTTP calls for account login, sign-up, SMS and voice code sending, phone binding,
 * name change, third-party bind info and third-party login. Each call is a form-encoded POST to a
 * gateway path. A Retrofit-style client builds the implementation, turns each method's string map
 * into form fields and returns an rx Observable, so the request is made when that Observable is
 * subscribed. Each Observable wraps an EPassportApiResponse: login, sign-up and third-party login
 * carry a TokenBaseModel, mobile login a MobileSwitchResponse, bind info a ThirdBindInfo, and the
 * rest a NormalResponse.
 */
package com.meituan.epassport.libcore.networkv2.retrofit;

import com.meituan.epassport.libcore.modules.model.ThirdBindInfo;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.NormalResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

import rx.Observable;

/**
 * Methods whose FieldMap is marked encoded = true send keys and values exactly as given, so
 * callers must pass them already URL-encoded. accountSignUp, sendSignUpSmsCode, getBindInfo and
 * thirdLogin leave encoding to the client, so values already encoded are encoded a second time
 * there. For example, a space passed as %20 goes out as %2520.
 */
public interface EPassportNewApi {
    /**
     * 账号密码登录
     */
    @FormUrlEncoded
    @POST("/gw/login/password")
    Observable<EPassportApiResponse<TokenBaseModel>> accountLogin(
            @FieldMap(encoded = true)
            Map<String, String> loginReq
    );

    /**
     * 商户注册接口
     */
    @FormUrlEncoded
    @POST("/gw/account/merchantsignup")
    Observable<EPassportApiResponse<TokenBaseModel>> accountSignUp(
            @FieldMap Map<String, String> signUpReq
    );

    /**
     * 发送商户注册短信接口
     */
    @FormUrlEncoded
    @POST("/gw/account/merchantsignup/sendSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendSignUpSmsCode(
            @FieldMap Map<String, String> requestSmsReq
    );

    /**
     * 手机号绑定
     */
    @FormUrlEncoded
    @POST("/gw/account/mobileBind")
    Observable<EPassportApiResponse<NormalResponse>> mobileBind(
            @FieldMap(encoded = true)
            Map<String, String> bindReq
    );

    /**
     * 手机登录
     */
    @FormUrlEncoded
    @POST("/gw/login/mobile")
    Observable<EPassportApiResponse<MobileSwitchResponse>> mobileLogin(
            @FieldMap(encoded = true)
            Map<String, String> loginReq
    );

    /**
     * 发送手机登录短信
     */
    @FormUrlEncoded
    @POST("/gw/login/sendSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendLoginSmsCode(
            @FieldMap(encoded = true)
            Map<String, String> requestSmsReq
    );

    /**
     * 发送绑定短信
     */
    @FormUrlEncoded
    @POST("/gw/account/bindPhone/sendSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendBindSmsCode(
            @FieldMap(encoded = true)
            Map<String, String> requestSmsReq
    );

    /**
     * 修改名称
     */
    @FormUrlEncoded
    @POST("/gw/account/modify/name")
    Observable<EPassportApiResponse<NormalResponse>> modifyName(
            @FieldMap(encoded = true)
            Map<String, String> req
    );

    /**
     * 获取绑定的第三方信息
     */
    @FormUrlEncoded
    @POST("/gw/third/bindInfo")
    Observable<EPassportApiResponse<ThirdBindInfo>> getBindInfo(
            @FieldMap Map<String, String> req
    );

    /**
     * 发送手机登录语音验证码
     */
    @FormUrlEncoded
    @POST("/gw/login/sendVoiceCode")
    Observable<EPassportApiResponse<NormalResponse>> sendLoginVoiceCode(
            @FieldMap(encoded = true)
            Map<String, String> requestSmsReq
    );

    /**
     * Signs in with the code that WeChat handed back; an answer without an access token means that
     * no account holds the WeChat account yet
     */
    @FormUrlEncoded
    @POST("/gw/login/third")
    Observable<EPassportApiResponse<TokenBaseModel>> thirdLogin(
            @FieldMap Map<String, String> loginReq
    );

}
