/*
 * Immutable pair of a password and a remember-password value, set once in the constructor and
 * exposed only through getters.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public final class AccountSavingInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String password;
    private int rememberPwd;

    /**
     * If PatchProxy redirects this constructor, password stays null and rememberPwd stays 0.
     */
    public AccountSavingInfo(String password, int rememberPwd) {
        if (PatchProxy.isSupport(new Object[]{password, new Integer(rememberPwd)}, this, changeQuickRedirect, false, "2324b85a457b58194164babf5776968f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{password, new Integer(rememberPwd)}, this, changeQuickRedirect, false, "2324b85a457b58194164babf5776968f");
            return;
        }
        this.password = password;
        this.rememberPwd = rememberPwd;
    }

    public String getPassword() {
        return password;
    }

    public int getRememberPwd() {
        return rememberPwd;
    }
}
