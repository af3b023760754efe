/*
 * Implements the image captcha calls by forwarding each argument unchanged to a NetService
 * obtained from BaseApi and returning that service's Observable. The host is fixed per method.
 * Fetching and verifying the IAM image captcha go to the SSO base URL. The login captcha query and
 * the phone captcha check go to the IAM base URL.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.biz.api.CaptchaApi;
import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;

import io.reactivex.Observable;

public class CaptchaImpl extends BaseApi implements CaptchaApi {
    /**
     * Hotfix redirect shared by all four methods. When PatchProxy reports support for a method's
     * numeric ID, that method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(1747176961276308916L);
    }

    @Override
    public Observable<IamImgCaptchaResponse> getIamImgCaptcha(String captchaId) {
        Object[] args = {captchaId};
        ChangeQuickRedirect redirect = CaptchaImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4612029)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 4612029);
        }
        // Sent to the SSO base URL, the same host that verifyIamImgCaptcha uses, so the captcha
        // fetched here and its verification reach one host.
        return getSsoService().getIamImgCaptcha(captchaId);
    }

    @Override
    public Observable<LoginImgCaptchaResponse> getLoginImgCaptcha(CaptchaRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = CaptchaImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3974234)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 3974234);
        }
        return getIamService().getLoginImgCaptcha(request);
    }

    @Override
    public Observable<CheckCaptchaResponse> checkCaptcha(String captchaId, String phone, String captcha) {
        Object[] args = {captchaId, phone, captcha};
        ChangeQuickRedirect redirect = CaptchaImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4549045)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 4549045);
        }
        // The three strings are passed by position, so their order must match
        // NetService.checkCaptcha: id, phone, then the typed answer.
        return getIamService().checkCaptcha(captchaId, phone, captcha);
    }

    @Override
    public Observable<IamBaseResponse> verifyIamImgCaptcha(VerifyIamImgCaptchaRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = CaptchaImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5275620)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 5275620);
        }
        return getSsoService().verifyIamImgCaptcha(request);
    }
}
