/*
 * Lets a page trigger a network log upload. exec requires a non-empty "date" arg, then calls
 * LogUploader with the device UUID taken from the host context and reports success or failure to
 * the page.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.networklog.LogUploader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

public class SyncLogJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            String date = this.jsBean().argsJson.optString("date", "");
            // A missing or empty date fails with code 520 before any upload starts.
            if (TextUtils.isEmpty(date)) {
                this.jsCallbackError(520, "no date");
            } else {
                try {
                    LogUploader.upload(new String[0], GetUUID.getInstance().getUUID(this.jsHost().getContext()));
                    this.jsCallback();
                } catch (Exception e) {
                    // Any exception from the UUID lookup or the upload is returned as code 500
                    // with its message.
                    this.jsCallbackError(500, e.getMessage());
                }
            }
        }
    }
}
