/*
 * Response model for a registration switch check. It carries a source code, a tip message, a
 * nested Data flag and a User alongside the KMResBase fields.
 */
package com.priratia.xgfe.android.kmall.repo.http.register;

import com.meituan.android.paladin.b;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResRegisterSwitch extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.c(3995127145511141420L);
    }
    public int source;
    public String tipMsg;
    public Data data;
    public User user;
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This is a primitive boolean, so a response without this key reports registration as
         * closed (false).
         */
        public boolean openRegister;
    }

}
