// Stand-in for the MSC mini-program engine's WebView layer (outside code, not served; the engine is not
// rebuilt): a WebView as the engine uses it: it runs scripts, hands native objects to them, and ends.
package com.meituan.msc.modules.page.render.webview;

import android.webkit.ValueCallback;

public interface WebViewWrapper {
    /** The object's @JavascriptInterface methods become callable from the page's scripts under that name. */
    void addJavascriptInterface(Object object, String name);

    /** Runs the script; the callback, if any, gets its result as JSON text. */
    void evaluateJavascript(JsScript script, ValueCallback<String> callback);

    void onDestroy();
}
