package com.priratia.xgfe.android.service.jsbridge;

/**
 * The bridge between a web page and the app, built on the page's {@link BridgeWebViewClient}
 * (and so on its WebView).
 */
public class JsBridge {

    public final BridgeWebViewClient client;

    public JsBridge(BridgeWebViewClient client) {
        this.client = client;
    }
}
