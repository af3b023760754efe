/*
 * Exposes two calls on the IAM service from BaseApi: listMobileAccounts returns the service's
 * SelectAccountListResponse stream, and loginWithSelectedAccount returns a LoginResponse stream.
 * Both pass their request object through unchanged, and nothing here enforces an order between
 * them. Each method returns a patch's result instead when PatchProxy reports one registered for
 * its method number.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.entity.request.MobileAccountListReq;
import com.meituan.ssologin.entity.request.NativeSelectMobileAccountLoginReq;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;

import io.reactivex.Observable;

public class MobileAccountImpl extends BaseApi {
    /**
     * Static hook that PatchProxy consults with each method's argument array and method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(6114985828898388531L);
    }

    public Observable<SelectAccountListResponse> listMobileAccounts(MobileAccountListReq req) {
        Object[] objArr = {req};
        ChangeQuickRedirect changeQuickRedirect = MobileAccountImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8325175)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8325175);
        }
        // Returns the service's Observable as is, adding no threading, retry or error handling.
        return getIamService().listAccount(req);
    }

    public Observable<LoginResponse> loginWithSelectedAccount(NativeSelectMobileAccountLoginReq req) {
        Object[] objArr = {req};
        ChangeQuickRedirect changeQuickRedirect = MobileAccountImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8902193)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8902193);
        }
        return getIamService().selectAccountLogin(req);
    }
}
