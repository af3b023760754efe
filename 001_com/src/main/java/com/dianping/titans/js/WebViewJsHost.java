// Stand-in for the web container SDK's web view bridge (outside code, not served): hosts the bridge for one page's WebView.
// The page calls prompt("js://_?method=...&args=...&callbackId=..."); the answer comes back through loadJs.
package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;
import com.sankuai.titans.protocol.webcompat.jshost.IUIManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Connects one activity's WebView to the bridge. As the WebView's chrome client it catches bridge
 * prompts and hands them to JsHandlerFactory, and it runs the answers in the page through loadJs.
 * It also serves as its own UI manager, with no title bar and an optional back-key listener.
 */
public class WebViewJsHost extends WebChromeClient implements JsHost, IUIManager {

    private final Activity activity;
    private final WebView webView;
    private boolean onScroll;
    private Runnable backPressedListener;
    private final Map<String, JsHandler> subscribers = new HashMap<>();

    public WebViewJsHost(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        // JavaScript must be on and this object installed as the chrome client for page prompts to
        // reach onJsPrompt. A chrome client set later on the same view replaces it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(this);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Prompts that are not bridge calls return false, so the web view handles them as ordinary
        // prompts.
        if (message == null || !message.startsWith(JsHandlerFactory.SCHEME)) {
            return false;
        }
        // The handler runs right away, on the thread of the prompt. Its answer reaches the page
        // later through loadJs, not as the prompt's value, which is confirmed empty so the page's
        // prompt call returns.
        JsHandlerFactory.createJsHandler(this, message).doExec();
        if (result != null) {
            result.confirm("");
        }
        return true;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void setOnScroll(boolean onScroll) {
        this.onScroll = onScroll;
    }

    public boolean isOnScroll() {
        return onScroll;
    }

    @Override
    public void loadJs(String js) {
        // The script's result is ignored. WebView expects this call on the thread the view belongs
        // to.
        webView.evaluateJavascript(js, null);
    }

    @Override
    public IUIManager getUiManager() {
        return this;
    }

    /**
     * A bare web view shows no title bar.
     */
    @Override
    public ITitleBar getTitleBar() {
        return null;
    }

    @Override
    public void setBackPressedListener(Runnable listener) {
        backPressedListener = listener;
    }

    /**
     * For the activity's back key: true when the page took it.
     */
    public boolean onBackPressed() {
        // With no listener the activity handles the back key itself. With one, the page takes the
        // key, and true tells the activity to skip its default.
        if (backPressedListener == null) {
            return false;
        }
        backPressedListener.run();
        return true;
    }

    @Override
    public void publish(JSONObject event) {
        // Only a BaseJsHandler subscribed under the event's "action" gets the event, as an answer
        // to the call that subscribed. An event with no subscriber, or one whose subscriber is
        // another JsHandler type, goes to the page's publish function. An event without "action"
        // looks up the empty key.
        JsHandler handler = subscribers.get(event.optString("action"));
        if (handler instanceof BaseJsHandler) {
            ((BaseJsHandler) handler).jsCallback(event);
        } else {
            loadJs("window.KNBBridge && window.KNBBridge.publish && window.KNBBridge.publish(" + event + ")");
        }
    }

    @Override
    public void subscribe(String action, JsHandler handler) {
        // Each action holds one subscriber, and subscribing again replaces it.
        subscribers.put(action, handler);
    }

    @Override
    public void unsubscribe(String action) {
        subscribers.remove(action);
    }
}
