package com.meituan.epassport.libcore.network.bean;

/**
 * A sub-account of the signed-in business account, as the account server returns it.
 */
public class SubAccountBean {

    /**
     * The sub-account's login, name and phone with its international code.
     */
    public static class BizAcctInfoTOBean {
        private String login;
        private String name;
        private String interCode;
        private String phone;

        public String getLogin() {
            return login;
        }

        public String getName() {
            return name;
        }

        public String getInterCode() {
            return interCode;
        }

        public String getPhone() {
            return phone;
        }
    }
}
