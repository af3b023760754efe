package com.priratia.xgfe.android.service.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web client of a page that talks to the app through a {@link JsBridge}: it belongs to one
 * WebView, and leaves each navigation to the WebView (its subclasses may claim some).
 */
public class BridgeWebViewClient extends WebViewClient {

    public final WebView webView;

    public BridgeWebViewClient(WebView webView) {
        this.webView = webView;
    }
}
