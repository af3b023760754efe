/*
 * Bridge handler that clears the JS host's scroll flag with setOnScroll(false) and then
 * acknowledges the page with an empty callback.
 */
package com.dianping.titans.js.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OffScrollJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OffScrollJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "760a15cfdb7f136b0af97c754315eb56", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "760a15cfdb7f136b0af97c754315eb56", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        // A registered patch replaces the whole body, including the callback, so the flag change
        // and the reply are skipped together.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6ad7f57e51c2513657e16e13ee5a689", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6ad7f57e51c2513657e16e13ee5a689", new Class[0], Void.TYPE);
            return;
        }
        jsHost().setOnScroll(false);
        jsCallback();
    }
}
