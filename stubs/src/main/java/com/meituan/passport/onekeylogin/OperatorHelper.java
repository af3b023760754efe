// Stand-in for the consumer sign-in SDK's carrier helper (outside code): keeps the number a
// one-key login offers and the listener of its end.
package com.meituan.passport.onekeylogin;

import android.content.Context;

import com.meituan.passport.interfaces.OperatorListener;

public final class OperatorHelper {
    private static final OperatorHelper INSTANCE = new OperatorHelper();

    private volatile String phoneNumber;
    private volatile OperatorListener operatorListener;

    private OperatorHelper() {
    }

    public static OperatorHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setOperatorListener(OperatorListener operatorListener) {
        this.operatorListener = operatorListener;
    }

    public OperatorListener getOperatorListener() {
        return operatorListener;
    }
}
