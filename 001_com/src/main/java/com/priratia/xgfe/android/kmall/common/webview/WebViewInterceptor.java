package com.priratia.xgfe.android.kmall.common.webview;

/**
 * Claims a navigation of an {@link InterceptionWebFragment}'s page: true keeps the WebView from
 * loading the url (the interceptor handled it).
 */
public interface WebViewInterceptor {

    boolean shouldIntercepted(String url);
}
