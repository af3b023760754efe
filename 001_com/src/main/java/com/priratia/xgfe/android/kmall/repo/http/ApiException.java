/*
 * Exception for API failures that carries an integer code together with a message, a cause, a
 * trace id, or a mix of these. Each of the four constructors passes its arguments to
 * TraceableException along with the same constant string "4.46.1". Each then checks PatchProxy
 * under its own method id. ConfigUpToDateException extends the message, code and trace-id form.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.exception.base.TraceableException;

public class ApiException extends TraceableException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(7181544736955705928L);
    }

    public ApiException(int code, String message) {
        super(code, message, "4.46.1");
        // The patch check runs only after super() has returned. A dispatched patch can therefore
        // act on the built object, but it cannot change what TraceableException received. Because
        // nothing follows the dispatch, no return is needed here.
        if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, 16534792)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, 16534792);
        }
    }

    public ApiException(String message, int code, String traceUId) {
        super(message, code, traceUId, "4.46.1");
        if (PatchProxy.isSupport(new Object[]{message, new Integer(code), traceUId}, this, changeQuickRedirect, 7541476)) {
            PatchProxy.accessDispatch(new Object[]{message, new Integer(code), traceUId}, this, changeQuickRedirect, 7541476);
        }
    }

    public ApiException(String message, Throwable cause, int code, String traceUId) {
        super(message, cause, code, traceUId, "4.46.1");
        if (PatchProxy.isSupport(new Object[]{message, cause, new Integer(code), traceUId}, this, changeQuickRedirect, 14149061)) {
            PatchProxy.accessDispatch(new Object[]{message, cause, new Integer(code), traceUId}, this, changeQuickRedirect, 14149061);
        }
    }

    public ApiException(Throwable cause, int code, String traceUId) {
        super(cause, code, traceUId, "4.46.1");
        if (PatchProxy.isSupport(new Object[]{cause, new Integer(code), traceUId}, this, changeQuickRedirect, 15043492)) {
            PatchProxy.accessDispatch(new Object[]{cause, new Integer(code), traceUId}, this, changeQuickRedirect, 15043492);
        }
    }
}
