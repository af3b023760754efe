/*
 * Plain data holder for a ticket response: the ticket string, a success flag kept as a string, and
 * a request code.
 */
package com.meituan.passport.pojo;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class Ticket {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(7820998233686426683L);
    }

    public String ticket;

    public String success;

    public String requestCode;
}
