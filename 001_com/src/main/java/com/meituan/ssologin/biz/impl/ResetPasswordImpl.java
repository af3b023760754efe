/*
 * Implements PasswordApi's password reset as a pass-through to the SSO service from BaseApi,
 * unlike the login classes here, which mostly use the IAM service. The request is forwarded as
 * given and the service's Observable is returned, unless PatchProxy supplies a patched result
 * first.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.biz.api.PasswordApi;
import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;

import io.reactivex.Observable;

public class ResetPasswordImpl extends BaseApi implements PasswordApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-8321131768855260837L);
    }

    @Override
    public Observable<IamBaseResponse> resetPassword(ResetPasswordRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = ResetPasswordImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14503161)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14503161);
        }
        // Uses getSsoService, the same service that SmsLoginImpl uses for its two IAM SMS captcha
        // calls.
        return getSsoService().resetPassword(request);
    }
}
