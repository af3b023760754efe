/*
 * Bridge handler that sets the JS host's scroll flag with setOnScroll(true) and then acknowledges
 * the page with an empty callback.
 */
package com.dianping.titans.js.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnScrollJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnScrollJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69d9060be481e13e9281868db9b3c82b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69d9060be481e13e9281868db9b3c82b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        // A registered patch replaces the whole body, including the callback, so the flag change
        // and the reply are skipped together.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eedadfe950bf5ec541f2eaa13280066b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eedadfe950bf5ec541f2eaa13280066b", new Class[0], Void.TYPE);
            return;
        }
        jsHost().setOnScroll(true);
        jsCallback();
    }
}
