// Stand-in for the web container SDK's JS bridge host (outside code, not served; here because handlers of the program name it):
// the page a bridge call came from, and what a handler may do with it.
package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.dianping.titans.js.jshandler.JsHandler;
import com.sankuai.titans.protocol.webcompat.jshost.IUIManager;

import org.json.JSONObject;

public interface JsHost {

    Context getContext();

    Activity getActivity();

    WebView getWebView();

    /**
     * The URL of the page that made the call.
     */
    String getUrl();

    void startActivity(Intent intent);

    /**
     * Whether the page wants to hear of its scrolling.
     */
    void setOnScroll(boolean onScroll);

    /**
     * Runs a script in the page.
     */
    void loadJs(String js);

    /**
     * The page's title bar and back key, or null when the host has none.
     */
    IUIManager getUiManager();

    /**
     * Sends an event to the page: the handler subscribed to its "action" answers with it, else the page's publish.
     */
    void publish(JSONObject event);

    /**
     * Keeps a handler to answer each later event published under the action.
     */
    void subscribe(String action, JsHandler handler);

    void unsubscribe(String action);
}
