// Stand-in for the web container SDK's page container (outside code, not served; here because it hosts the program's
// JS bridge): a title bar and Android's WebView whose page reaches the bridge handlers, driven by its screen's lifecycle.
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dianping.titans.js.WebViewJsHost;
import com.dianping.titans.service.OffResponse;
import com.dianping.titans.service.ServiceWorker;
import com.dianping.titans.service.ServiceWorkerManager;
import com.dianping.titans.ui.ITitleBar;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;
import com.sankuai.meituan.android.knb.listener.OnWebClientListenerV2;
import com.sankuai.titans.statistics.impl.TitansStatisticsUtil;
import com.sankuai.titans.statistics.impl.container.ResponseFailInfo;
import com.sankuai.titans.statistics.impl.container.SSLFailInfo;

/**
 * Calls must come in screen order: onCreate stores the activity and arguments, a ui manager passed
 * through getWebSettings() before onCreateView decides whether a title bar is built, onCreateView
 * makes the WebView and its JS host, and onActivityCreated opens the first page; most other
 * methods check for a null webView, so they do nothing before onCreateView.
 */
public class KNBWebCompat {

    /**
     * This container's version, as its reports give it.
     */
    public static final String VERSION = "1.0";

    /**
     * The look the screen gives the container before its view is made.
     */
    public interface WebSettings {
        void setUIManager(TitansUIManager uiManager);
    }

    /**
     * What a screen may do with the open page.
     */
    public interface WebHandler {
        void loadJs(String js);

        void reload();
    }

    private Activity activity;
    private Bundle arguments;
    private TitansUIManager uiManager;
    private WebView webView;
    private WebViewJsHost jsHost;
    private BaseTitleBar titleBar;
    private OnWebClientListener listener;
    /**
     * A URL asked for through loadUrl before the WebView exists; onActivityCreated loads it in
     * place of the "url" argument and then clears it.
     */
    private String pendingUrl;

    /**
     * Only stores the manager; onCreateView is the only reader, so a manager set after the view is
     * made changes nothing on screen.
     */
    private final WebSettings webSettings = manager -> uiManager = manager;

    private final WebHandler webHandler = new WebHandler() {
        @Override
        public void loadJs(String js) {
            if (jsHost != null) {
                // The "javascript:" scheme is cut off before the host gets the code, so
                // "javascript:alert(1)" and "alert(1)" run the same; before onCreateView there is
                // no host and the call is dropped.
                jsHost.loadJs(js.startsWith("javascript:") ? js.substring("javascript:".length()) : js);
            }
        }

        @Override
        public void reload() {
            if (webView != null) {
                webView.reload();
            }
        }
    };

    public void onCreate(Context context, Bundle arguments) {
        // The context must be an Activity, or this cast throws ClassCastException; finish() in
        // onBackPressed needs the activity.
        this.activity = (Activity) context;
        this.arguments = arguments;
    }

    /**
     * The title bar (unless the height is 0 or there is none) above the page.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // A bar is built only with a ui manager, a default title bar and a non-zero title height;
        // without any of these the page fills the whole view.
        if (uiManager != null && uiManager.getDefaultTitleBar() != null && uiManager.getTitleHeight() != 0) {
            LinearLayout bar = new LinearLayout(activity);
            bar.setBackgroundColor(uiManager.getTitleBackgroundColor());
            ImageView back = new ImageView(activity);
            // With icon id 0 the back view stays empty, yet it can still be tapped.
            if (uiManager.getBackIconId() != 0) {
                back.setImageResource(uiManager.getBackIconId());
            }
            // A tap on the bar's back view runs the same chain as the system back key.
            back.setOnClickListener(v -> onBackPressed());
            bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            titleBar = uiManager.getDefaultTitleBar();
            titleBar.getTitleContent();
            // Width 0 with weight 1 gives the title all the bar's width left over after the back
            // view.
            bar.addView(titleBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // A positive height is used in pixels as given, for example 48; a negative one such as
            // -1 makes the bar wrap its content.
            int height = uiManager.getTitleHeight() > 0 ? uiManager.getTitleHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        webView = new WebView(activity);
        // The host passes the page's title on to the title bar when one was built.
        jsHost = new WebViewJsHost(activity, webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleBar != null) {
                    titleBar.setWebTitle(title);
                }
            }
        };
        webView.setWebViewClient(new PageClient());
        // Height 0 with weight 1 lets the WebView take all the height below the bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * Opens the page that the screen's "url" argument names.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        // restoreState gives a non-null list when the bundle held the history that
        // onSaveInstanceState saved; the restored page is then kept and no URL is loaded.
        if (savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            return;
        }
        // A pending URL from loadUrl wins over the screen's "url" argument.
        String url = pendingUrl != null ? pendingUrl : arguments == null ? null : arguments.getString("url");
        // Cleared so the pending URL is loaded only once.
        pendingUrl = null;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void loadUrl(String url) {
        if (webView == null) {
            // Kept until onActivityCreated, which loads it.
            pendingUrl = url;
        } else {
            webView.loadUrl(url);
        }
    }

    public void setOnWebViewClientListener(OnWebClientListener listener) {
        this.listener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }

    public WebHandler getHandler() {
        // null until onCreateView has made the WebView, so callers must check the result.
        return webView == null ? null : webHandler;
    }

    public WebHandler getWebHandler() {
        return getHandler();
    }

    /**
     * null when onCreateView built no title bar.
     */
    public ITitleBar getTitleBarHost() {
        return titleBar;
    }

    /**
     * The page's own back handler first, then the page's history, then the screen closes.
     */
    public void onBackPressed() {
        // A true result means the page's script took the back press, so neither history nor the
        // screen is touched.
        if (jsHost != null && jsHost.onBackPressed()) {
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (activity != null) {
            activity.finish();
        }
    }

    public void onStart() {
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (webView != null) {
            // Writes the WebView's history into outState; onActivityCreated reads it back through
            // restoreState.
            webView.saveState(outState);
        }
    }

    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * No bridge call here waits for a result or a permission.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Hands the page's events to the screen's listener.
     */
    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true stops the WebView from loading the URL itself; with no listener every URL loads
            // in this WebView.
            return listener != null && listener.shouldOverrideUrlLoading(url);
        }

        /**
         * A request that a stored offline bundle holds is answered from it; any other goes to the network.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The worker registered for this view is asked first; no worker, no response or a
            // non-zero errCode returns null, and the WebView then fetches the URL itself.
            ServiceWorker worker = ServiceWorkerManager.getServiceWorker(view);
            OffResponse response = worker == null ? null : worker.fetch(url);
            if (response == null || response.errCode() != 0) {
                return null;
            }
            return new WebResourceResponse(response.getMime(), response.getEncoding(), response.getData());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The URL goes to the statistics before the listener runs, so reports made during the
            // load carry it.
            TitansStatisticsUtil.setUrl(url);
            if (listener != null) {
                listener.onPageStarted(url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Reported under this container's VERSION before the listener hears of it.
            TitansStatisticsUtil.containerExceptionService().receivedError(
                    ResponseFailInfo.receivedError(VERSION, errorCode, description, failingUrl));
            if (listener != null) {
                listener.onReceivedError(errorCode, description, failingUrl);
            }
        }

        /**
         * An error status of the page itself or of one of its resources, each reported under its own code.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP errors are only reported; the listener is not told.
            String url = request.getUrl().toString();
            int status = errorResponse.getStatusCode();
            String reason = errorResponse.getReasonPhrase();
            TitansStatisticsUtil.containerExceptionService().responseFailure(request.isForMainFrame()
                    ? ResponseFailInfo.responseFailure(VERSION, status, reason, url)
                    : ResponseFailInfo.responseResourceFailure(VERSION, status, reason, url));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The report names both the page's URL and the URL whose certificate failed.
            TitansStatisticsUtil.containerExceptionService().sslFail(
                    SSLFailInfo.sslFail(VERSION, error.getPrimaryError(), view.getUrl(), error.getUrl()));
            if (listener != null) {
                listener.onReceivedSslError(handler, error);
            }
            // cancel runs after the listener returns, on every SSL error, so the failing load is
            // stopped.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Only a listener that implements OnWebClientListenerV2 hears history updates.
            if (listener instanceof OnWebClientListenerV2) {
                ((OnWebClientListenerV2) listener).doUpdateVisitedHistory(view, url, isReload);
            }
        }
    }
}
