package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.preload.PreloadItem;
import com.sankuai.meituan.android.knb.preload.PreloadWebViewManager;

import org.json.JSONObject;

public class PreloadPageJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "51581e85a97f23db2547478ffc28dd96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "51581e85a97f23db2547478ffc28dd96");
            return;
        }
        final JSONObject argsJson = jsBean().argsJson;
        if (argsJson == null) {
            jsCallbackErrorMsg("no args");
            return;
        }
        // optString gives an empty string for a missing key, so absence reports no level. Text
        // such as 3 parses to 3, while text such as 3.5 or abc throws and reports level error.
        int level = 0;
        try {
            String levelText = argsJson.optString("level");
            if (TextUtils.isEmpty(levelText)) {
                jsCallbackErrorMsg("no level");
                return;
            }
            level = Integer.parseInt(levelText);
        } catch (Exception e) {
            jsCallbackErrorMsg("level error");
            return;
        }
        // minLevel follows the same rules as level, and no relation between the two is checked
        // here.
        int minLevel = 0;
        try {
            String minLevelText = argsJson.optString("minLevel");
            if (TextUtils.isEmpty(minLevelText)) {
                jsCallbackErrorMsg("no minLevel");
                return;
            }
            minLevel = Integer.parseInt(minLevelText);
        } catch (Exception e) {
            jsCallbackErrorMsg("minLevel error");
            return;
        }
        String name = argsJson.optString("name");
        if (TextUtils.isEmpty(name)) {
            jsCallbackErrorMsg("no name");
            return;
        }
        // The application context is passed rather than the page's context. The query is optional
        // and is passed as null when absent or not an object, and the false flag is passed as is.
        PreloadWebViewManager.getInstance().preloadPage(jsHost().getContext().getApplicationContext(), level, minLevel, name, false, argsJson.optJSONObject("query"), new PreloadWebViewManager.PreloadConfigCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(String errorMsg) {
                Object[] params = {errorMsg};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "c82a59f4c824765b307280a82dd21535", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "c82a59f4c824765b307280a82dd21535");
                    return;
                }
                // The manager's error text is forwarded to the page unchanged.
                PreloadPageJsHandler.this.jsCallbackErrorMsg(errorMsg);
            }

            @Override
            public void onSuccess(PreloadItem preloadItem) {
                Object[] params = {preloadItem};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "c4f0a78895cf1c5632b74e048b721bb0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "c4f0a78895cf1c5632b74e048b721bb0");
                    return;
                }
                // Success replies with an empty callback, and the preloaded item is not passed
                // back to the page.
                PreloadPageJsHandler.this.jsCallback();
            }
        });
    }
}
