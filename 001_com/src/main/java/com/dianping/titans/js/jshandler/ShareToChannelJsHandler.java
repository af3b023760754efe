package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import com.dianping.titans.utils.LocalIdUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.TitansReporter;
import com.sankuai.titans.VerifyPresenter;
import com.sankuai.titans.widget.share.ShareListener;
import com.sankuai.titans.widget.share.ShareWidget;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShareToChannelJsHandler extends BaseJsHandler implements ShareListener.ShareResultListener, ShareListener.PathHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void reportSingleShareException(String url, String method, String channel, int channelInt) {
        Object[] params = {url, method, channel, Integer.valueOf(channelInt)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "ef7a4d7269eede6989731cb8ea2ead4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "ef7a4d7269eede6989731cb8ea2ead4a");
            return;
        }
        // The report carries the page name derived from the URL, the fixed code 3199, the channel,
        // channelInt and method. Any exception, including one from parsing the URL, is swallowed
        // so reporting never stops the share.
        try {
            Map<String, String> values = new HashMap<>();
            values.put("page", VerifyPresenter.getPageName(Uri.parse(url)));
            values.put("code", "3199");
            values.put("channel", channel);
            values.put("channelInt", String.valueOf(channelInt));
            values.put("method", method);
            TitansReporter.getInstance().report("bridge_error", values, false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void exec() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "d5cb101bd4fdc62dbbe52440ab248369", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "d5cb101bd4fdc62dbbe52440ab248369");
        } else if (jsHost() == null || jsHost().getActivity() == null) {
            jsCallbackError(3197, "no host");
        } else if (jsBean().argsJson == null) {
            jsCallbackError(3197, "no data");
        } else {
            String channel = jsBean().argsJson.optString("channel");
            // This report is sent on every call that passes the checks, before authorization, with
            // channelInt -1 and the raw channel string, which is empty when the argument is
            // absent.
            reportSingleShareException(jsHost().getUrl(), "shareToChannel", channel, -1);
            ShareListener shareListener = new ShareListener();
            shareListener.setArgs(jsBean().argsJson);
            shareListener.setShareCallback(this);
            shareListener.setResultCallback(this);
            // exec sends no reply itself; the page is answered through onResult when the widget
            // calls it.
            ShareWidget.getInstance().authorize(jsHost().getActivity(), shareListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Object[] params = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "5e75993832514f8bcc4cd8a06cf97e00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "5e75993832514f8bcc4cd8a06cf97e00");
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // The base class handles the result first, then the widget receives it along with this
        // handler as the listener.
        ShareWidget.getInstance().onActivityResult(requestCode, resultCode, intent, this);
    }

    @Override
    public String handle(String path) {
        Object[] params = {path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "8a45b8aa67a0fac1e04cede2940db2cf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "8a45b8aa67a0fac1e04cede2940db2cf");
        }
        // local ids are resolved to the absolute path of their file
        if (!URLUtil.isNetworkUrl(path)) {
            File file = LocalIdUtils.getFile(path);
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        // Network URLs, and local ids that LocalIdUtils cannot resolve to a file, come back
        // unchanged.
        return path;
    }

    @Override
    public void onResult(ShareWidget.Status status, int code, String message) {
        Object[] params = {status, Integer.valueOf(code), message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "ebf52c0fe99a98370097574d22278e14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "ebf52c0fe99a98370097574d22278e14");
        } else if (status == ShareWidget.Status.SUCCESS) {
            jsCallback();
        } else {
            jsCallbackError(code, message);
        }
    }
}
