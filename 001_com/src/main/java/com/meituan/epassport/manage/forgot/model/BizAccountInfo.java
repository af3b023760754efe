package com.meituan.epassport.manage.forgot.model;

/**
 * The signed-in account as the account module reads it: its phone, empty while none is bound.
 */
public class BizAccountInfo {
    private BizAccount bizAccount;

    public BizAccount getBizAccount() {
        return bizAccount;
    }

    public static class BizAccount {
        private String loginPhone;
        private int loginPhoneInterCode;

        public String getLoginPhone() {
            return loginPhone;
        }

        public int getLoginPhoneInterCode() {
            return loginPhoneInterCode;
        }
    }
}
