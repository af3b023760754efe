/*
 * Response body for clearUserData, filled at construction from UserManager's current token and,
 * when BD login info exists, its BD token. The code field is not set in this class, so it stays
 * null unless a caller assigns it.
 */
package com.priratia.xgfe.android.kmall.msi.clearUserDataApi;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.BDLoginInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

@MsiSupport
public class ClearUserDataApiResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("token")
    public String token;

    @SerializedName("bdToken")
    public String bdToken;

    @SerializedName("code")
    public String code;

    static {
        b.c(2812621648983071173L);
    }

    public ClearUserDataApiResult() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11730327)) {
            PatchProxy.accessDispatch(args, this, redirect, 11730327);
            return;
        }
        // Values are read once when the object is created, so a result created before and after a
        // login carries different tokens.
        this.token = UserManager.getInstance().getToken();
        BDLoginInfo loginInfo = UserManager.getInstance().getBdLoginInfo();
        // With no BD login info, bdToken stays null.
        if (loginInfo != null) {
            this.bdToken = loginInfo.getBdToken();
        }
    }
}
