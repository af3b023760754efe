package com.priratia.xgfe.android.service.jsbridge;

import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The native side of a web page's bridge. The page calls a native handler by loading
 * {@code kmbridge://<handler>?data=<text>&callbackId=<id>}; the handler's answer goes back to
 * {@code window.kmBridge.onResult(id, success, data)}. Native code calls the page's handler
 * {@code window.kmBridge.handle(name, data)} and gets its return value.
 */
public class JsBridge {

    public static final String SCHEME = "kmbridge";

    public interface Callback {
        void onResult(boolean success, String data);
    }

    public interface Handler {
        void handle(String data, Callback callback);
    }

    private final WebView webView;
    private final Map<String, Handler> handlers = new HashMap<>();

    public JsBridge(BridgeWebViewClient client) {
        this.webView = client.webView;
        client.jsBridge = this;
    }

    public void registerHandler(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /** Calls the page's handler {@code name}; {@code callback}, when given, gets its return value. */
    public void callHandler(String name, String data, Callback callback) {
        webView.evaluateJavascript("window.kmBridge&&window.kmBridge.handle(" + JSONObject.quote(name) + ","
                + JSONObject.quote(data) + ")", value -> {
                    if (callback != null) {
                        callback.onResult(true, value);
                    }
                });
    }

    /** A page's call: true when the url is a bridge call (it is then handled and not loaded). */
    boolean dispatch(String url) {
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        Handler handler = handlers.get(uri.getHost());
        String callbackId = uri.getQueryParameter("callbackId");
        Callback answer = (success, data) -> {
            if (callbackId != null) {
                webView.evaluateJavascript("window.kmBridge&&window.kmBridge.onResult(" + JSONObject.quote(callbackId)
                        + "," + success + "," + JSONObject.quote(data) + ")", null);
            }
        };
        if (handler == null) {
            answer.onResult(false, "{}");
        } else {
            handler.handle(uri.getQueryParameter("data"), answer);
        }
        return true;
    }
}
