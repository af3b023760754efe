/*
 * Generic Gson-ready reply with a status code, a message, an untyped data payload and a numeric
 * trace id.
 */
package com.sankuai.waimai.mach.model.net;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class MachResponse implements Serializable {
    static {
        b.c(8316213877204469722L);
    }

    public int code;
    public String msg;
    public Object data;
    public long traceid;
}
