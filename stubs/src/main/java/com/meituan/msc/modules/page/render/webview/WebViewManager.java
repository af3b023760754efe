// Stand-in for the MSC mini-program engine's WebView layer (outside code, not served; the engine is not
// rebuilt): makes the engine's WebViews, each an Android WebView.
package com.meituan.msc.modules.page.render.webview;

import android.content.Context;
import android.webkit.WebView;

import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.page.render.webview.impl.SystemWebView;

public class WebViewManager {

    /** A WebView for the engine, named for its use (its log tag). Must be called on the main thread. */
    public WebViewWrapper createWebView(Context context, EngineContext runtime, String name) {
        return new SystemWebView(new WebView(context), name);
    }
}
