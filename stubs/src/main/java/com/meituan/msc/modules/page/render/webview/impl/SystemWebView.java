// Stand-in for the MSC mini-program engine's WebView layer (outside code, not served; the engine is not
// rebuilt): the engine's WebView over Android's.
package com.meituan.msc.modules.page.render.webview.impl;

import android.annotation.SuppressLint;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.meituan.msc.modules.page.render.webview.JsScript;
import com.meituan.msc.modules.page.render.webview.WebViewWrapper;

public class SystemWebView implements WebViewWrapper {
    private final WebView webView;
    private final String name;

    @SuppressLint("SetJavaScriptEnabled")
    public SystemWebView(WebView webView, String name) {
        this.webView = webView;
        this.name = name;
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public WebView getWebView() {
        return webView;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void evaluateJavascript(JsScript script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script.getContent(), callback);
    }

    @Override
    public void onDestroy() {
        webView.destroy();
    }

    @Override
    public String toString() {
        return name;
    }
}
