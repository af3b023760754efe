/*
 * Normal account-login variant of AbsAccountPresenter. It copies an AccountLoginInfo into string
 * entries of mAccountMap and reports true for both isNeedWeakPassWord and isNeedYoda.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 登陆V2
 */
public class V2LoginAccountPresenter extends AbsAccountPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public V2LoginAccountPresenter(ApiCallback<BizApiResponse<User>> callback) {
        super(callback);
        // super must be the first statement, so this PatchProxy check runs after the superclass is
        // built; a redirect skips only the rest of this body, which is empty.
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2a46a2d9d4a53b669ca73e07454a42fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2a46a2d9d4a53b669ca73e07454a42fa");
            return;
        }
    }

    /**
     * Returns true here while V2VerificationAccountPresenter returns false; this is the only flag
     * that differs between the two account presenters.
     */
    @Override
    public boolean isNeedWeakPassWord() {
        return true;
    }

    @Override
    public boolean isNeedYoda() {
        return true;
    }

    @Override
    public void initPassportData(AccountLoginInfo mInfo) {
        Object[] args = {mInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "db7a97684dfff3aa1f1fde58cffb6971", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "db7a97684dfff3aa1f1fde58cffb6971");
            return;
        }
        // A null info is ignored and leaves the previous map and mLoginInfo in place. The map is
        // cleared first so keys from an earlier call, such as isWaiMaiLogin, do not carry over.
        if(mInfo != null){
            mAccountMap.clear();
            mLoginInfo = mInfo;
            // toString is called directly on login and password, so either being null throws
            // NullPointerException.
            mAccountMap.put("login", mInfo.getLogin().toString());
            mAccountMap.put("password", mInfo.getPassword().toString());
            mAccountMap.put("remember_password", String.valueOf(mInfo.getRememberPwd()));
            mAccountMap.put("part_type", String.valueOf(mInfo.getPartType()));
            mAccountMap.put("part_key", String.valueOf(mInfo.getPartKey()));
            // The isWaiMaiLogin key, holding its own name as the value, is added only for WaiMai
            // logins; its absence marks any other login.
            if(mInfo.isWaiMaiLogin()){
                mAccountMap.put("isWaiMaiLogin", "isWaiMaiLogin");
            }
        }
    }
}
