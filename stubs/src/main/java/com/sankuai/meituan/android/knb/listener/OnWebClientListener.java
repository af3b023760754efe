// Stand-in for the web container SDK's page-event listener (outside code, not served): what the container tells the
// screen about its page's loading.
package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

public interface OnWebClientListener {

    /**
     * True when the screen took the url and the page should not load it.
     */
    boolean shouldOverrideUrlLoading(String url);

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onReceivedSslError(SslErrorHandler handler, SslError error);
}
