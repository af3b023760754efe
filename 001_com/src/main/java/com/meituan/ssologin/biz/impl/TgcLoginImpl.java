/*
 * Wraps the two TGC login calls on the IAM base URL. One asks for an SSO id, passing the request
 * along with its session and environment strings. The other runs the authentication step with the
 * request alone.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.response.TgcLoginResponse;

import io.reactivex.Observable;

public class TgcLoginImpl extends BaseApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(3701469113194683013L);
    }

    // 获取ssoid
    public Observable getSsoId(TgcLoginRequest request, String requestSession, String env, String validateCodeRequestSession) {
        Object[] args = {request, requestSession, env, validateCodeRequestSession};
        ChangeQuickRedirect redirect = TgcLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14077858)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 14077858);
        }
        // Returns a raw Observable, so subscribers receive untyped items and must cast whatever
        // NetService emits.
        return getIamService().getSsoId(request, requestSession, env, validateCodeRequestSession);
    }

    // 鉴权
    public Observable<TgcLoginResponse> getSsoIdAuth(TgcLoginRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = TgcLoginImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9632543)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 9632543);
        }
        // Only the request object is sent; the session and environment strings that getSsoId
        // passes are not part of this call.
        return getIamService().getSsoIdAuth(request);
    }
}
