/*
 * Bridge handler that deletes one entry, named by the call's "key" argument, from the
 * "jsbridge_storage" shared preferences, then signals completion to the page with an empty
 * callback.
 */
package com.dianping.titans.js.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemoveJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RemoveJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ada3a9ed85993e89f1860b2cdb1808a", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ada3a9ed85993e89f1860b2cdb1808a", new Class[0], void.class);
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        // When a hot patch is installed for this method, the patched code runs instead and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7e68227413ed3619eebf2622bebb041", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7e68227413ed3619eebf2622bebb041", new Class[0], void.class);
            return;
        }
        // A missing "key" argument becomes "" via optString; commit writes synchronously, so the
        // entry is gone before the callback fires.
        jsHost().getContext().getSharedPreferences("jsbridge_storage", 0).edit().remove(jsBean().argsJson.optString("key")).commit();
        jsCallback();
    }
}
