/*
 * Login response body with the same fields and constructor logic as ClearUserDataApiResult, but
 * without SerializedName annotations, so Gson uses the field names as they stand as JSON keys.
 */
package com.priratia.xgfe.android.kmall.msi.login;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.BDLoginInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

@MsiSupport
public class LoginResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String token;

    public String bdToken;

    /**
     * Not assigned anywhere in this class, so it stays null unless a caller sets it.
     */
    public String code;

    static {
        b.c(5145440326642819361L);
    }

    public LoginResult() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8349137)) {
            PatchProxy.accessDispatch(args, this, redirect, 8349137);
            return;
        }
        // The token is read at construction time, so the object reflects the login state at the
        // moment it is created.
        this.token = UserManager.getInstance().getToken();
        BDLoginInfo loginInfo = UserManager.getInstance().getBdLoginInfo();
        // With no BD login info, bdToken stays null.
        if (loginInfo != null) {
            this.bdToken = loginInfo.getBdToken();
        }
    }
}
