package com.meituan.android.paybase.idcard.bean;

import java.io.Serializable;

/** The server's answer for a session: 1 when the card may be checked, and whose card it is. */
public class AuthenticationInfo implements Serializable {
    private int isAuthenticated;
    private IdentityCardInfo identityCardInfo;

    public int getIsAuthenticated() {
        return isAuthenticated;
    }

    public IdentityCardInfo getIdentityCardInfo() {
        return identityCardInfo;
    }

    public static class IdentityCardInfo implements Serializable {
        private String userName;

        public String getUserName() {
            return userName;
        }
    }
}
