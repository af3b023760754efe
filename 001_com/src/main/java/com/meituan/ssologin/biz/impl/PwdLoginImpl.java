/*
 * Logs in with a user name and password by packing them, together with the risk rule context, into
 * one PwdAuthRequest and posting it to the IAM service.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.PwdAuthRequest;
import com.meituan.ssologin.entity.response.LoginResponse;

import io.reactivex.Observable;

/**
 * 账号密码登录实现
 */
public class PwdLoginImpl extends BaseApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-2534852236047271392L);
    }

    public Observable<LoginResponse> loginWithPassword(String userName, String encryptPwd, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] args = {userName, encryptPwd, riskRuleLoginContext};
        ChangeQuickRedirect redirect = PwdLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13064005)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 13064005);
        }
        // The password string goes into the request exactly as given, with no change here, so its
        // form is whatever the caller supplied.
        PwdAuthRequest request = new PwdAuthRequest(userName, encryptPwd, riskRuleLoginContext);
        return getIamService().pwdAuth(request);
    }
}
