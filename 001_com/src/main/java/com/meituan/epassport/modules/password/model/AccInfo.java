package com.meituan.epassport.modules.password.model;

import java.util.List;

/**
 * The accounts that a phone number is bound to, as the account server lists them when a
 * password is to be found.
 */
public class AccInfo {
    private List<Account> list;

    public List<Account> getList() {
        return list;
    }

    /**
     * One account: its login and the number of the business it belongs to ("0" or empty for none).
     */
    public static class Account {
        public String login;
        public String part_key;
    }
}
