// Stand-in for the MSC mini-program engine's WebView layer (outside code, not served; the engine is not
// rebuilt): what the engine uses when no WebView can be made: it runs no script, answers each with null
// (a script's "no result") and hands nothing on.
package com.meituan.msc.modules.page.render.webview.impl;

import android.webkit.ValueCallback;

import com.meituan.msc.modules.page.render.webview.JsScript;
import com.meituan.msc.modules.page.render.webview.WebViewWrapper;

public class FallbackWebView implements WebViewWrapper {

    @Override
    public void addJavascriptInterface(Object object, String name) {
    }

    @Override
    public void evaluateJavascript(JsScript script, ValueCallback<String> callback) {
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }

    @Override
    public void onDestroy() {
    }
}
