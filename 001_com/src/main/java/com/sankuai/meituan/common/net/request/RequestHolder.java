/*
 * Pairs a RequestPriority, set once at construction and only read back, with a public tag that any
 * code may overwrite.
 */
package com.sankuai.meituan.common.net.request;

import com.meituan.android.paladin.b;

public class RequestHolder {
    static {
        b.c(2606993483083361029L);
    }

    private RequestPriority req;

    public String tag;

    public RequestHolder(RequestPriority req) {
        this.req = req;
    }

    public RequestPriority getRequest() {
        return req;
    }
}
