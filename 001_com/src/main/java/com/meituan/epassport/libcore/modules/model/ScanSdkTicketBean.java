/*
 * Read-only holder for a ticket, its expires_in value, an errcode and an errmsg. The fields have
 * getters but no setters, and @Keep stops shrinking from removing or renaming them.
 */
package com.meituan.epassport.libcore.modules.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ScanSdkTicketBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String ticket;
    private int expires_in;
    private int errcode;
    private String errmsg;

    public String getTicket() {
        return ticket;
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
