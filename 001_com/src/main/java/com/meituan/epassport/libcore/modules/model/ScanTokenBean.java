/*
 * Read-only holder for an access_token, its expires_in value, an errcode and an errmsg. Nothing in
 * this class assigns the fields, so each getter returns null or 0 until the fields are filled.
 */
package com.meituan.epassport.libcore.modules.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ScanTokenBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String access_token;
    private int expires_in;
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
