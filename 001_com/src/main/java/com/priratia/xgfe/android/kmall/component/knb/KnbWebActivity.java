/*
 * Hosts a KNB web container inside an activity. Lifecycle, result and permission callbacks go to
 * webCompat, mostly after the base activity has handled them. onCreate builds the container from
 * the intent extras, installs a TitansUIManager title bar, then sets the created view as the
 * content. Page localStorage is cleared through injected JavaScript at creation and again on
 * destroy. A web client listener logs load and SSL errors and passes failing hosts to DNS
 * monitoring. Page navigations go to the app router, which may open a native screen instead of the
 * page.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;

import com.annimon.stream.Optional;
import com.dianping.titans.ui.TitansUIManager;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.OpenLinkChecker;
import com.priratia.xgfe.android.kmall.utils.SslFormatUtils;
import com.priratia.xgfe.android.kmall.utils.WebErrorLog;
import com.priratia.xgfe.android.kmall.utils.cat.DnsMonitorManager;

@SuppressLint("Registered")
public class KnbWebActivity extends StatusBarBaseActivity {

    /**
     * Created by the factory with type 0 when the activity is constructed, so it exists before
     * onCreate; this class never reassigns it.
     */
    @NonNull
    public KNBWebCompat webCompat = KNBWebCompactFactory.getKNBCompact(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to an empty Bundle when there is no intent or the intent has no extras, so
        // webCompat.onCreate always receives a Bundle.
        Bundle bundle = Optional.ofNullable(getIntent()).map(Intent::getExtras).orElse(new Bundle());
        webCompat.onCreate(this, bundle);
        TitansUIManager titlesUIManager = new TitansUIManager();
        titlesUIManager.setDefaultTitleBar(new DefaultWebTitleBar(this));
        titlesUIManager.setBackIconId(R.drawable.icon_webview_back);
        titlesUIManager.setCustomBackIconId(R.drawable.icon_webview_back);
        titlesUIManager.setCloseIconId(R.drawable.icon_webview_close);
        // Clamps a negative dimension to zero; for example, -4 becomes 0.
        titlesUIManager.setTitleHeight(Math.max(0, getTitleBarHeight()));
        // If the container exposes no settings, the UI manager is never attached and the custom
        // title bar and icons are not used.
        Optional.ofNullable(webCompat.getWebSettings())
                .ifPresent(webSettings -> applyUIManager(titlesUIManager, webSettings));
        // The UI manager is attached before onCreateView builds the view, and onActivityCreated
        // runs only after that view exists.
        setContentView(webCompat.onCreateView(getLayoutInflater(), null));
        webCompat.onActivityCreated(savedInstanceState);
        // Clears the page's localStorage through the web handler; nothing happens if there is no
        // handler.
        loadJs("javascript:localStorage.clear()");
        // setup web error listener
        setupWebListener();
    }

    private static void applyUIManager(TitansUIManager titlesUIManager, KNBWebCompat.WebSettings webSettings) {
        webSettings.setUIManager(titlesUIManager);
    }


    @Override
    public boolean isFakeStatusBarEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both result dispatches run between PrivacyAop.beforeActivityResult() and afterActivityResult().
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(requestCode, resultCode, data);
        webCompat.onActivityResult(requestCode, resultCode, data);
        PrivacyAop.afterActivityResult();
    }

    @Override
    public void onDestroy() {
        // Clearing runs before webCompat.onDestroy, while the container has not yet been
        // destroyed.
        loadJs("javascript:localStorage.clear()");
        super.onDestroy();
        webCompat.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webCompat.onPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not finish on its own; back navigation is left
        // entirely to webCompat.
        webCompat.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        webCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        webCompat.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        webCompat.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        webCompat.onStop();
    }

    public int getTitleBarHeight() {
        return getResources().getDimensionPixelSize(R.dimen.titleBarHeight);
    }

    /**
     * Any step can end the chain: a null webCompat, a null handler or an empty script string means
     * nothing runs and no error is raised.
     */
    public void loadJs(String jsUrl) {
        Optional.ofNullable(webCompat)
                .map(KNBWebCompat::getWebHandler)
                .filter(webHandler -> hasUrl(jsUrl, webHandler))
                .ifPresent(webHandler -> loadJsInHandler(jsUrl, webHandler));
    }

    /**
     * @param url 目标网站
     * @return true表示成功加载，false表示url为空，加载取消
     */
    public boolean loadUrl(String url) {
        // Null or empty URLs stop here and return false without reaching webCompat.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        webCompat.loadUrl(url);
        return true;
    }

    /**
     * Returns true only when the router yields a different Uri object and an ACTION_VIEW activity
     * is started. Any failure while parsing, resolving or starting is logged and returns false, so
     * the caller reports the URL as not overridden.
     */
    private boolean handleRouterUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Uri convertedUri = Router.getInstance().resolveUri(uri, true);
            // Compared by reference: a resolved Uri that is equal in content but is a new instance
            // still counts as converted and is opened.
            if (uri == convertedUri) {
                return false;
            }
            LogUtils.logInfo("{0} handleUnifiedRouterProtocols() to {1}", getSimpleClassName(), convertedUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, convertedUri);
            startActivity(intent);
            return true;
        } catch (Throwable t) {
            LogUtils.logError("{0} handleUnifiedRouterProtocols() error, {1}", getSimpleClassName(), t);
            return false;
        }
    }

    private void setupWebListener() {
        webCompat.setOnWebViewClientListener(new OnWebClientListener() {

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                LogUtils.logInfo("{0} onReceivedError(), errorCode={1}, desc={2}, url={3}", getSimpleClassName(), errorCode, description, failingUrl);
                WebErrorLog.logWebError(getSimpleClassName(), "onReceivedError", SslFormatUtils.formatReceivedError(errorCode, description, failingUrl));
                // The failing URL is also handed to DNS monitoring, in addition to the two log
                // entries.
                DnsMonitorManager.getInstance().monitorRawHost(failingUrl);
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {

            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                LogUtils.logInfo("{0} onReceivedSslError(), error={1}", getSimpleClassName(), SslFormatUtils.formatSslError(error));
                WebErrorLog.logWebError(getSimpleClassName(), "onReceivedSslError", SslFormatUtils.formatReceivedSslError(error));
                // The error may be null; the formatters receive it unchanged, but the host lookup
                // needs its URL.
                if (error != null) {
                    DnsMonitorManager.getInstance().monitorRawHost(error.getUrl());
                }
            }

            @Override
            public void onPageFinished(String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                LogUtils.logInfo("{0} shouldOverrideUrlLoading(), {1}", getSimpleClassName(), url);
                // The link check runs for every navigation, before and regardless of the router's
                // decision.
                OpenLinkChecker.checkOpenLink("KNB_BaseActivity", "", url);
                return handleRouterUrl(url);
            }
        });
    }

    private String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    /**
     * Passes whenever the script string is non-empty; the handler does not affect the result.
     */
    private static boolean hasUrl(String jsUrl, KNBWebCompat.WebHandler webHandler) {
        return !TextUtils.isEmpty(jsUrl);
    }

    private static void loadJsInHandler(String jsUrl, KNBWebCompat.WebHandler webHandler) {
        webHandler.loadJs(jsUrl);
    }
}
