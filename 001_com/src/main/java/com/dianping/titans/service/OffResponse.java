/*
 * Plain holder for one served offline resource: its scope and group, MIME type, encoding, headers,
 * body size, an error code with message, and the body as a stream. Fields are public and set
 * directly; the getters return them unchanged, and group has no getter.
 */
package com.dianping.titans.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.Map;

public class OffResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String scope;

    public String group;

    // mime type, "text/*" etc
    public String mime;

    // encoding name, "utf-8", "gbk" etc
    public String encoding;

    public Map<String, String> headers;

    // the size of 'data'
    public long size;

    // error number
    public int err;

    // error msg
    public String errMsg;

    public InputStream data;

    public OffResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0caddccb55210332eef1dc6b8dd25f0c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0caddccb55210332eef1dc6b8dd25f0c", new Class[0], void.class);
        }
    }

    /**
     * Nothing in this class sets err or errMsg, so they stay 0 and null unless a caller assigns
     * them.
     */
    public int errCode() {
        return err;
    }

    public String errMsg() {
        return errMsg;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getEncoding() {
        return encoding;
    }

    public long getSize() {
        return size;
    }

    public InputStream getData() {
        return data;
    }

    public String getMime() {
        return mime;
    }

    public String getScope() {
        return scope;
    }
}
