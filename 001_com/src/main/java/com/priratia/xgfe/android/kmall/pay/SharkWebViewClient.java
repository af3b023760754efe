package com.priratia.xgfe.android.kmall.pay;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priratia.xgfe.android.kmall.pay.postintercept.PostInterceptListener;

/**
 * The pay page's web client: the listener may take a link before it loads; a page whose load
 * failed (the cashier's answer addresses are no real pages) is handed to it afterwards.
 */
public class SharkWebViewClient extends WebViewClient {
    private final PostInterceptListener listener;

    public SharkWebViewClient(PostInterceptListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return listener.shouldIntercept(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return listener.shouldIntercept(request.getUrl().toString());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            listener.onIntercepted(request.getUrl().toString());
        }
    }
}
