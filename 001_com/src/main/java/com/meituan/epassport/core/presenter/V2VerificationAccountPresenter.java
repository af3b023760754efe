/*
 * Second-check variant of AbsAccountPresenter, which the factory builds when the callback is in
 * verification mode. It fills mAccountMap like the normal account presenter, but part_type is
 * fixed at 0, dynamic_bg_source is added with the value 3, and isNeedWeakPassWord returns false.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class V2VerificationAccountPresenter extends AbsAccountPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public V2VerificationAccountPresenter(ApiCallback<BizApiResponse<User>> callback) {
        super(callback);
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4acd29f701ebdf0bcefb4ce2c3c9cc89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4acd29f701ebdf0bcefb4ce2c3c9cc89");
            return;
        }
    }

    /**
     * Returns false here, unlike V2LoginAccountPresenter, which returns true.
     */
    @Override
    public boolean isNeedWeakPassWord() {
        return false;
    }

    @Override
    public boolean isNeedYoda() {
        return true;
    }

    @Override
    public void initPassportData(AccountLoginInfo mInfo) {
        Object[] args = {mInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "12e88387be98c20a0c0f5b36c57d3fa5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "12e88387be98c20a0c0f5b36c57d3fa5");
            return;
        }
        // A null info is ignored. Otherwise the map is cleared first so keys from a previous call
        // do not remain.
        if(mInfo != null){
            mAccountMap.clear();
            mLoginInfo = mInfo;
            mAccountMap.put("login", mInfo.getLogin().toString());
            mAccountMap.put("password", mInfo.getPassword().toString());
            mAccountMap.put("remember_password", String.valueOf(mInfo.getRememberPwd()));
            // part_type is always sent as "0", whatever getPartType holds, while part_key still
            // comes from the info.
            mAccountMap.put("part_type", String.valueOf(0));
            mAccountMap.put("part_key", String.valueOf(mInfo.getPartKey()));
            // Of the two account presenters, only this one sends dynamic_bg_source, and it always
            // sends "3".
            mAccountMap.put("dynamic_bg_source", "3");
            if(mInfo.isWaiMaiLogin()){
                mAccountMap.put("isWaiMaiLogin", "isWaiMaiLogin");
            }
        }

    }

}
