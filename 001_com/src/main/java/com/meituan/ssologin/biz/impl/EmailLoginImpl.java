/*
 * Implements the email code login flow on the IAM base URL. One call sends the code, and then
 * either the password-free login or the authentication login submits it; each of those returns a
 * LoginResponse. Every method passes its request object through untouched, so nothing is built or
 * checked here.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.biz.api.EmailLoginApi;
import com.meituan.ssologin.entity.request.NativeEmailAuthLoginRequest;
import com.meituan.ssologin.entity.request.NativeEmailLoginRequest;
import com.meituan.ssologin.entity.request.NativeEmailSendCodeRequest;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.NativeEmailSendCodeResponse;

import io.reactivex.Observable;

/**
 * 邮箱验证码登录实现
 */
public class EmailLoginImpl extends BaseApi implements EmailLoginApi {
    /**
     * Redirect shared by the three methods. Each method checks it with its own numeric ID before
     * doing any work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-1747130451249750618L);
    }

    /**
     * 发送登录验证码
     */
    @Override
    public Observable<NativeEmailSendCodeResponse> sendEmailCaptcha(NativeEmailSendCodeRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = EmailLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12372656)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 12372656);
        }
        // Emits only the send-code response, not a LoginResponse. A login result comes from
        // verifyLoginEmailCaptcha or authLoginEmailCaptcha.
        return getIamService().sendEmailCaptcha(request);
    }

    /**
     * 验证邮箱验证码 - 免密登录
     */
    @Override
    public Observable<LoginResponse> verifyLoginEmailCaptcha(NativeEmailLoginRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = EmailLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4261258)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 4261258);
        }
        return getIamService().verifyLoginEmailCaptcha(request);
    }

    /**
     * 邮箱验证码认证登录
     */
    @Override
    public Observable<LoginResponse> authLoginEmailCaptcha(NativeEmailAuthLoginRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = EmailLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14944458)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 14944458);
        }
        return getIamService().authLoginEmailCaptcha(request);
    }
}
