package com.meituan.epassport.modules.bindphone.model;

/**
 * The signed-in account's phone: whether one is bound (1), and its international code and number.
 */
public class BizInfoResult {
    private int bindMobile;
    private int intercode;
    private String phone;

    public int getBindMobile() {
        return bindMobile;
    }

    public int getIntercode() {
        return intercode;
    }

    public String getPhone() {
        return phone;
    }
}
