/*
 * Runs the normal mobile and SMS code login. initLoginInfo copies a MobileLoginInfo into
 * mobileMap, and generateRequest sends that map through AccountApi.loginWithMobile.
 * generateRequest reads mobileMap as it stands, so initLoginInfo must run for the current info
 * before the request is built.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class V2LoginMobilePresenter extends AbsMobilePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public V2LoginMobilePresenter(ApiCallback<BizApiResponse<User>> callback) {
        super(callback);
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "75f3220eaf7dc26d8b095431e48e497c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "75f3220eaf7dc26d8b095431e48e497c");
            return;
        }
    }

    @Override
    public void initLoginInfo(MobileLoginInfo info) {
        Object[] args = {info};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7b670d214d7e8e19a4595f60d9c7c9a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7b670d214d7e8e19a4595f60d9c7c9a5");
            return;
        }
        // A null info is ignored and leaves loginInfo and mobileMap from the last call unchanged.
        // The map is cleared before refilling so a stale isWaiMaiLogin key is dropped.
        if(info != null){
            loginInfo = info;
            mobileMap.clear();
            mobileMap.put("mobile", info.getMobile().toString());
            mobileMap.put("sms_code", info.getSmsCode().toString());
            // Appending an empty string turns the intercode and the part type into text; for
            // example, a value of 5 becomes "5".
            mobileMap.put("intercode", info.getInterCode() + "");
            mobileMap.put("part_type", info.getPartType() + "");
            // The dynamic_bg_source key is always present in the map for this login, whatever the
            // info holds.
            mobileMap.put("dynamic_bg_source", "");
            if (info.isWaiMaiLogin()) {
                mobileMap.put("isWaiMaiLogin", "isWaiMaiLogin");
            }
        }
    }

    @Override
    public boolean isNeedWeakPassWord() {
        return true;
    }

    @Override
    public Observable<BizApiResponse<User>> generateRequest() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "95aa2d24ff10df5b651ef5a8f8a9d0c3", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "95aa2d24ff10df5b651ef5a8f8a9d0c3");
        }
        // Each call builds the request from mobileMap as it is at that moment, so any change made
        // to the map before this call is sent.
        return AccountApi.getInstance().loginWithMobile(mobileMap);
    }
}
