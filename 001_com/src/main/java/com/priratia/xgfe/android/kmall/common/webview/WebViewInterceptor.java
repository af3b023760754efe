package com.priratia.xgfe.android.kmall.common.webview;

/**
 * Claims a link that the web page is about to open: true when it handled the link, which is then
 * not loaded.
 */
public interface WebViewInterceptor {
    boolean shouldIntercepted(String url);
}
