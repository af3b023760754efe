/*
 * Opens a share panel at a web page's request and reports the outcome back to the page. exec
 * passes the call's JSON args to a ShareListener that is wired back to this handler, and
 * ShareWidget shows the panel on the host activity. onResult then turns the outcome into a
 * success, action or error callback to the page.
 */
package com.dianping.titans.js.jshandler;

import android.webkit.URLUtil;

import com.dianping.titans.utils.LocalIdUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.widget.share.ShareListener;
import com.sankuai.titans.widget.share.ShareWidget;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowSharePanelJsHandler extends BaseJsHandler implements ShareListener.ShareResultListener, ShareListener.ShareStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        // Each method first asks PatchProxy whether a redirect is installed; if so, the call goes
        // through accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else if (this.jsHost() != null && this.jsHost().getActivity() != null) {
            ShareListener listener = new ShareListener();

            listener.setArgs(this.jsBean().argsJson);
            // This handler is both the status listener and the result listener, so every outcome
            // ShareWidget reports comes back into onResult.
            listener.setStatusListener(this);
            listener.setResultListener(this);
            ShareWidget.getInstance().share(this.jsHost().getActivity(), listener);
        } else {
            this.onResult(ShareWidget.Status.FAIL, 3197, "no host");
        }
    }

    // Local ids are resolved to absolute file paths; network urls are returned unchanged.
    @Override
    public String handle(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "");
        } else {
            if (URLUtil.isNetworkUrl(source)) {
                return source;
            } else {
                File file = LocalIdUtils.getFile(source);
                if (file != null) {
                    return file.getAbsolutePath();
                }
                // A local id that LocalIdUtils cannot map to a file is returned as given.
                return source;
            }
        }
    }

    @Override
    public void onResult(ShareWidget.Status status, int code, String msg) {
        if (PatchProxy.isSupport(new Object[]{status, code, msg}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status, code, msg}, this, changeQuickRedirect, false, "");
        } else if (status == ShareWidget.Status.SUCCESS) {
            this.jsCallback();
        } else if (status == ShareWidget.Status.HANDLE) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("sharedTo", msg);
                jsonObject.put("shareCode", code);
                jsonObject.put("status", "action");
            } catch (JSONException e) {
                // A JSONException is only printed; the callback still goes out with whatever
                // fields were set.
                e.printStackTrace();
            }

            this.jsCallback(jsonObject);
        } else {
            this.jsCallbackError(code, msg);
        }

    }

}
