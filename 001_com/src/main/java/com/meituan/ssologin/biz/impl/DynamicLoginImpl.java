/*
 * Implements the dynamic login by passing the request object, unchanged, to the IAM service and
 * returning its LoginResponse stream.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.biz.api.DynamicLoginApi;
import com.meituan.ssologin.entity.request.DXDynamicLoginRequest;
import com.meituan.ssologin.entity.response.LoginResponse;

import io.reactivex.Observable;

public class DynamicLoginImpl extends BaseApi implements DynamicLoginApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(2425136927434246248L);
    }

    @Override
    public Observable<LoginResponse> dxDynamicLogin(DXDynamicLoginRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = DynamicLoginImpl.changeQuickRedirect;
        // If a patch is registered under this method ID, it takes over the call and its Observable
        // is returned. Otherwise the IAM request below runs.
        if (PatchProxy.isSupport(args, this, redirect, 256294)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 256294);
        }
        return getIamService().dxDynamicLogin(request);
    }
}
