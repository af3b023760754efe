package com.meituan.android.paybase.idcard.bean;

import java.io.Serializable;

/** The server's answer to an ID-card check: 1 when the card passed. */
public class AuthenticationResult implements Serializable {
    private int isAccessed;

    public int getIsAccessed() {
        return isAccessed;
    }
}
