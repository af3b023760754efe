package com.meituan.ssologin.entity;

import java.io.Serializable;

/**
 * One way the account server lets the user authenticate (password, face ...), by its code.
 */
public class AuthFactor implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
