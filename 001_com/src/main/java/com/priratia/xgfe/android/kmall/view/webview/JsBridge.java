package com.priratia.xgfe.android.kmall.view.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The sales page's script object ("jsBridge"): the page asks for the buyer's login with
 * {@code jsBridge.callLogin()}; the page's listener runs on the main thread.
 */
public class JsBridge {

    public interface CallLoginListener {
        void onCallLogin();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CallLoginListener callLoginListener;

    public void setCallLoginListener(CallLoginListener listener) {
        this.callLoginListener = listener;
    }

    @JavascriptInterface
    public void callLogin() {
        mainHandler.post(() -> {
            if (callLoginListener != null) {
                callLoginListener.onCallLogin();
            }
        });
    }
}
