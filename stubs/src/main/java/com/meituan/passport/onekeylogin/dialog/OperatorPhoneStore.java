// Stand-in for the consumer sign-in SDK's store of the carrier's masked number (outside code).
package com.meituan.passport.onekeylogin.dialog;

public enum OperatorPhoneStore {
    INSTANCE;

    private volatile String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
