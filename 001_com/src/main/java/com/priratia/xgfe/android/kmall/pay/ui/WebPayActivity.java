/*
 * Runs a payment inside a WebView. onCreate injects the route parameters, sets up the views,
 * subscribes to the view model's payUrl and payResult streams, and then calls startPay with the
 * trade number and pay token. Each emitted URL is loaded into the WebView. Navigations and load
 * errors are offered to the view model's handleUrl. A result event closes the page and routes to
 * the success or failure URL, or shows a toast when that URL is empty. Pressing back, or tapping
 * the back button, routes to cancelUrl when one is set.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.SafeWebView;
import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.pay.viewmodel.PayEvents;
import com.priratia.xgfe.android.kmall.pay.viewmodel.PayViewModel2;
import com.priratia.xgfe.android.kmall.utils.LogUtil;
import com.priratia.xgfe.android.router.XGRouterRecord;

import rx.functions.Action0;
import rx.functions.Action1;

public class WebPayActivity extends CommonPayActivity {
    /**
     * These keys must match the strings the parameter injector reads. A missing string extra
     * leaves its field null.
     */
    public static final String KEY_TRADE_NO = "tradeno";
    public static final String KEY_PAY_TOKEN = "pay_token";
    public static final String KEY_PAY_SUCCESS_URL = "pay_success_url";
    public static final String KEY_PAY_FAIL_URL = "redr_url";
    public static final String KEY_PAY_CANCEL_URL = "cancel_url";
    public static final String KEY_CLOSE_SOURCE_PAGE = "close_source_page";

    /**
     * Matches the 0–100 range that WebChromeClient reports for page progress.
     */
    private static final int INT_100 = 100;
    /**
     * API 21 (Lollipop) is the first level where setMixedContentMode exists.
     */
    private static final int API_VERSION_CODE = 21;
    public Logger logger = LogUtil.getLogger();
    //取消h5支付时执行的重定向url
    public String cancelUrl;
    //支付成功页面的重定向 ，成功失败分开重定向
    public String paySuccessUrl;
    //支付失败页面的重定向 ，成功失败分开重定向
    public String payFailUrl;
    public String tradeno;
    public String payToken;
    //关闭来源页面
    public boolean closeSourcePage;

    public PayViewModel2 payViewModel;
    public KMallLoadingView loadingView;
    public ProgressBar pbLoadingProgress;
    public SafeWebView webView;
    public ConfigCache configSession = ConfigCache.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        payViewModel = getObjectByType(PayViewModel2.class);
        // Must run before bindViewModel, which passes tradeno and payToken to startPay; otherwise
        // both would still be null.
        XGRouterPageInjector.getInstance().inject(this);
        initView();
        bindViewModel();
        CoreMonitor.getInstance().markPayPageCreated();
    }

    @Override
    public void onResume() {
        ReportHelper.reportPageView((Object) this, "page_pay");
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first. The cancel route is then attempted only for a
        // non-empty cancelUrl, and either outcome is only logged.
        super.onBackPressed();
        if (!TextUtils.isEmpty(cancelUrl)) {
            XGRouter.getInstance()
                    .navigation(cancelUrl,
                            this,
                            new Action0() {
                                // The Action0 callback is the navigation's failure path.
                                @Override
                                public void call() {
                                    WebPayActivity.this.onCancelUrlFailed();
                                }
                            },
                            new Action1<XGRouterRecord>() {
                                // The Action1 callback receives the router record on success.
                                @Override
                                public void call(XGRouterRecord xgRouterRecord) {
                                    WebPayActivity.this.onCancelUrlSucceeded();
                                }
                            });
        }
    }

    private void onCancelUrlFailed() {
        LogUtil.error("WebPayActivity navigation cancelUrl failed, {0}", cancelUrl);
    }

    private void onCancelUrlSucceeded() {
        LogUtil.info("WebPayActivity navigation cancelUrl success, {0}", cancelUrl);
    }

    private void initView() {
        loadingView = (KMallLoadingView) findViewById(R.id.loadingView);
        pbLoadingProgress = (ProgressBar) findViewById(R.id.pbLoadingProgress);
        pbLoadingProgress.setMax(INT_100);
        webView = (SafeWebView) findViewById(R.id.safeWebView);
        initWebSettings(webView.getSettings());
        webView.setWebViewClient(new PayWebViewClient());
        webView.setWebChromeClient(new PayWebChromeClient());
        // The on-screen back button takes exactly the same path as the system back key, including
        // the cancelUrl route.
        RxView.clicks(findViewById(R.id.btnBack))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        WebPayActivity.this.onBackButtonClick(aVoid);
                    }
                });
    }

    private void onBackButtonClick(Void aVoid) {
        onBackPressed();
    }

    private void bindViewModel() {
        // Both streams are subscribed before startPay is called, so values emitted in response to
        // it already have a subscriber.
        payViewModel.payUrl.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap(
                        new Action1<String>() {
                            @Override
                            public void call(String url) {
                                WebPayActivity.this.loadPayUrl(url);
                            }
                        }));
        payViewModel.payResult.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap(new Action1<PayEvents.PayResultEvent>() {
                    @Override
                    public void call(PayEvents.PayResultEvent payResultEvent) {
                        WebPayActivity.this.onPayResult(payResultEvent);
                    }
                }));
        // The result arrives later through payResult, not from this call.
        payViewModel.startPay(tradeno, payToken);
        loadingView.showLoading();
    }

    private void loadPayUrl(String url) {
        logger.log(Logger.Level.V, "URL: {0}", url);
        webView.loadUrl(url);
    }

    /**
     * The page finishes before the next page is routed. For example, a success event with an empty
     * paySuccessUrl shows a toast and logs an error instead of navigating, and a failure event
     * with a set payFailUrl opens that URL as the web result page.
     */
    private void onPayResult(PayEvents.PayResultEvent payResultEvent) {
        finish();
        closeSourcePageAfterResult();
        if (payResultEvent.success) {
            if (!TextUtils.isEmpty(paySuccessUrl)) {
                XGRouterHelps.getInstance().routeToWebPayResult(paySuccessUrl, this);
            } else {
                PckToast.make(this, "支付成功", PckToast.Duration.SHORT).show();
                logger.log(Logger.Level.E, "支付成功的URL为空！");

            }

        } else {
            if (!TextUtils.isEmpty(payFailUrl)) {
                XGRouterHelps.getInstance().routeToWebPayResult(payFailUrl, this);
            } else {
                PckToast.make(this, "支付失败", PckToast.Duration.SHORT).show();
                logger.log(Logger.Level.E, "支付失败的URL为空！");
            }

        }
    }

    private void closeSourcePageAfterResult() {
        if (closeSourcePage) {
            // Closes whichever page the router has registered under this fixed route path, and
            // only when the launch flag asked for it.
            XGRouter.getInstance().nativeFinishPage("/mall/page/knbWebView");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings(WebSettings webSettings) {
        // JavaScript and DOM storage are turned on for the payment page's scripts. Wide viewport
        // and overview mode fit the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setGeolocationEnabled(true);
        // Keeps the platform user agent and appends a space, an app name and a version, so the
        // page can tell it is running inside this app.
        webSettings.setUserAgentString(String.format("%s KLMall/%s",
                webSettings.getUserAgentString(),
                "3.11.0"));
        if (Build.VERSION.SDK_INT >= API_VERSION_CODE) {
            // Compatibility mode lets some insecure subresources load on secure pages, on the API
            // levels that support this setting.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public boolean customInterceptUrl(String url) {
        // Returns whatever the view model's handleUrl reports for this URL, so the payment view
        // model decides which URLs the page intercepts.
        return payViewModel.handleUrl(url);
    }

    class PayWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The value passes straight through. The bar's maximum is set to 100 in initView, so
            // the bar fills as loading completes.
            pbLoadingProgress.setProgress(newProgress);
        }
    }

    class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This older, string-based overload checks the base result first. A null or empty URL
            // short-circuits to false, so the WebView loads it itself. Otherwise interceptUrl
            // decides, and true stops the WebView from loading the URL.
            return super.shouldOverrideUrlLoading(view, url) ||
                    (!TextUtils.isEmpty(url) && interceptUrl(url, webView));

        }

        @Override
        @SuppressLint("NewApi")
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A true result from the base class wins. Below Lollipop, or with a null request or
            // URL, this falls through to false and the WebView loads normally.
            if (super.shouldOverrideUrlLoading(view, request)) {
                return true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = "";
                if (request != null && request.getUrl() != null) {
                    url = request.getUrl().toString();
                    return interceptUrl(url, webView);
                }

            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The failing URL is still offered to the view model, just as a navigation would be,
            // before the error is logged.
            payViewModel.handleUrl(failingUrl);
            logger.log(Logger.Level.E,
                    "onReceivedError：errorCode:" + errorCode + ",failingUrl:" + failingUrl
                            + ",description:"
                            + description);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // No super call: the base also hands a main-frame error to the other overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String requestUrl = "";
                // A null request or URL skips both the view model and the log. The log line also
                // needs a non-null error object.
                if (request != null && request.getUrl() != null) {
                    requestUrl = request.getUrl().toString();
                    payViewModel.handleUrl(requestUrl);
                    if (error != null) {
                        logger.log(Logger.Level.E,
                                "onReceivedError1：errorCode:" + error.getErrorCode() + ",failingUrl:" + request.getUrl()
                                        + ",description:"
                                        + error.getDescription());
                    }


                }
            }
        }

        /**
         * Passes the certificate error to the base WebViewClient handling unchanged.
         */
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

    }
}
