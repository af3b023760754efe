package com.priratia.xgfe.android.service.jsbridge;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view client that hands the page's bridge calls ({@link JsBridge#SCHEME} links) to its
 * {@link JsBridge} instead of loading them.
 */
public class BridgeWebViewClient extends WebViewClient {

    final WebView webView;
    JsBridge jsBridge;

    public BridgeWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return jsBridge != null && url != null && jsBridge.dispatch(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}
