/*
 * ApiException subtype built only from a message, an integer code and a trace id. Its distinct
 * type lets a catch block handle this case apart from other ApiException instances. The same
 * PatchProxy check runs after super() returns.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigUpToDateException extends ApiException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-3346174432164228284L);
    }

    public ConfigUpToDateException(String message, int code, String traceUId) {
        super(message, code, traceUId);
        if (PatchProxy.isSupport(new Object[]{message, new Integer(code), traceUId}, this, changeQuickRedirect, 6551386)) {
            PatchProxy.accessDispatch(new Object[]{message, new Integer(code), traceUId}, this, changeQuickRedirect, 6551386);
        }
    }
}
