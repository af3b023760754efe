package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.NativeEmailAuthLoginRequest;
import com.meituan.ssologin.entity.request.NativeEmailLoginRequest;
import com.meituan.ssologin.entity.request.NativeEmailSendCodeRequest;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.NativeEmailSendCodeResponse;

import io.reactivex.Observable;

/**
 * 邮箱验证码登录
 */
public interface EmailLoginApi {

    /**
     * 邮箱登录 - 发送登录验证码
     */
    Observable<NativeEmailSendCodeResponse> sendEmailCaptcha(NativeEmailSendCodeRequest request);

    /**
     * 验证邮箱验证码 - 免密登录
     */
    Observable<LoginResponse> verifyLoginEmailCaptcha(NativeEmailLoginRequest request);

    /**
     * 邮箱认证登录
     */
    Observable<LoginResponse> authLoginEmailCaptcha(NativeEmailAuthLoginRequest request);
}
