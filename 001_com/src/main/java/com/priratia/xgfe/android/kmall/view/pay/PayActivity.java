/*
 * Shows a payment cashier page in a WebView and sends the user onward once payment ends. Route
 * extras fill the ids. With an order id, the activity first asks PayViewModel to create a pay bill
 * and takes the trade number and token from it; otherwise it requests the cashier with the values
 * passed in. The cashier page is posted into the WebView, and URLs the page loads are checked by
 * interceptUrl. That method hands each URL to the Alipay SDK, launches wallet apps by scheme,
 * feeds pay callbacks to the view model, or flags hosts outside the configured whitelist. View
 * model results arrive through subscriptions set up in bindViewModel.
 */
package com.priratia.xgfe.android.kmall.view.pay;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.SafeWebView;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.config.parser.HostWhiteListConfig;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.model.CashierApi;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.pay.PayViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.view.pay.postintercept.PostInterceptor;
import com.priratia.xgfe.android.router.api.Router;

import javax.inject.Inject;

@Route(path = "/mall/page/pay", extras = 1)
public class PayActivity extends BaseActivity {

    /**
     * Sentinel meaning no order id. A route without the orderId extra leaves this value, and
     * hasOrderId then chooses the cashier path.
     */
    private static final long EMPTY_ORDER_ID = -1;
    public static final String KEY_TRADE_NO = "tradeno";
    public static final String KEY_PAY_TOKEN = "payToken";
    public static final String KEY_ORDER_ID = "orderId";//订单id
    public static final String KEY_IS_OPEN_FROM_HOME = "openFromHome";//从首页跳转
    public static final String IS_OPEN_FROM_CONFIRM_ORDER = "isOpenFromConfirmOrder";//从确认订单页跳转
    public static final String KEY_FROM_ORDER_DETAIL = "openFromOrderDetail";//从订单详情页跳转进来的


    @Inject
    public Logger logger;
    @Inject
    public PayViewModel payViewModel;
    /**
     * Host list read from ConfigSession in onCreate; when it is null, interceptWhiteList flags no
     * URL.
     */
    public String[] mHOstWhiteList;
    @Inject
    public ConfigSession configSession;
    @Autowired(name = KEY_TRADE_NO)
    public String tradeno;//流水号
    @Autowired(name = KEY_PAY_TOKEN)
    public String payToken;//支付令牌

    @Autowired(name = KEY_ORDER_ID)
    public long orderId = EMPTY_ORDER_ID;//订单id

    @Autowired(name = KEY_IS_OPEN_FROM_HOME)
    public boolean openFromHome = false;//从首页进来的

    @Autowired(name = IS_OPEN_FROM_CONFIRM_ORDER)
    public boolean isOpenFromConfirmOrder = false;//是否从确认订单页跳转进来的
    @Autowired(name = KEY_FROM_ORDER_DETAIL)
    public boolean isOpenFromOrderDetail = false;//是否从订单详情页跳转进来的

    public KMallLoadingView loadingView;

    public ProgressBar pbLoadingProgress;
    public SafeWebView webView;
    /**
     * Receives the cashier POST URL in onCashierPageReady and the interceptor built in initView.
     */
    public SharkWebViewClient mSharkWebViewClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // Dependency injection must run before getConfig below, which reads configSession; ARouter
        // injection fills the route fields that bindViewModel checks.
        App.getAppComponent(this).page().build().inject(this);

        //注入路由参数
        ARouter.getInstance().inject(this);
        mHOstWhiteList = configSession.getConfig(HostWhiteListConfig.class);
        // initView must run first, because bindViewModel uses loadingView and its results load
        // into webView and mSharkWebViewClient.
        initView();
        bindViewModel();
    }

    @Override
    public void onResume() {
        StatisticsReporter.pageView((Object) this, "page_pay");
        super.onResume();
    }

    //提示用户安装对应的客户端
    private void alertInstallApp(String appName, final String downloadUrl) {
        new AlertDialog.Builder(this)
                .b("未检测到" + appName + "客户端，请安装后重试。")
                .a("立即安装", (dialog, which) -> onInstallAppClicked(downloadUrl, dialog, which))
                .b("取消", null)
                .c();
    }

    /**
     * Opens the download page with ACTION_VIEW, leaving it to whichever app handles the link.
     */
    public final void onInstallAppClicked(String downloadUrl, DialogInterface dialog, int which) {
        Uri uri = Uri.parse(downloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void bindViewModel() {
        // Each subscription is composed with mainAndLifecycle and wrapped by RxLogger, and all
        // four are in place before the first request below is sent.
        payViewModel.cashierPage.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrapAction(this::onCashierPageReady));
        payViewModel.payResult.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrapAction(this::onPayResult));
        payViewModel.billCreated.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrapAction(this::onPayBillCreated));
        payViewModel.billFailed.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrapAction(this::onPayBillFailed));

        // With an order id, the trade number and token come from a newly created pay bill.
        // Otherwise the values passed by the route are used directly.
        if (hasOrderId()) {
            createPayBill();
        } else {
            payViewModel.requestCashier(tradeno, payToken);
            loadingView.hideLoading();
        }
    }

    private void createPayBill() {
        payViewModel.createPayBill(this.orderId);
        loadingView.showLoading("支付准备中");
    }

    public final void onCashierPageReady(CashierApi.CashierPage cashierPage) {
        String postUrl = cashierPage.getUrl() + "?" + cashierPage.getParams();
        mSharkWebViewClient.setPostUrl(postUrl);
        // The URL is stored on the client before loading starts; the POST body is null, so the
        // parameters travel only in the query string.
        webView.postUrl(postUrl, null);
        logger.log(Logger.Level.D, "请求收银台, Url: {0}", cashierPage.getUrl() + "?" + cashierPage.getParams());
    }

    public final void onPayResult(PayViewModel.PayResult payResult) {
        finish();
        // orderId is still -1 here when the page was opened with a trade number instead of an
        // order.
        Router.toPayResult(payResult.getStatus(), payResult.getMessage(), orderId, openFromHome, this);
    }

    public final void onPayBillCreated(KMResPayBill.Data data) {
        // The bill's trade number and token replace any passed by the route before the cashier is
        // requested; hiding the loading view ends the one shown by createPayBill.
        this.tradeno = data.getPayBill().getCashierTradeno();
        this.payToken = data.getPayBill().getCashierPaytoken();
        logger.log(Logger.Level.I, "创建支付单成功，流水号: " + tradeno);
        payViewModel.requestCashier(tradeno, payToken);
        loadingView.hideLoading();
    }

    /**
     * The pair holds the order id first and the failure message second.
     */
    public final void onPayBillFailed(Pair<Long, String> orderIdCodeFailure) {
        logger.log(Logger.Level.E, "创建支付单失败: " + orderIdCodeFailure.second);
        ToastUtils.builder().text((CharSequence) orderIdCodeFailure.second).duration(1).show(this);
        // toast 提示失败原因后关闭页面
        if (isOpenFromOrderDetail) {
            finish();
        } else {
            Router.toOrderDetail(orderIdCodeFailure.first, true, this);
            finish();
        }
    }

    private void initView() {
        loadingView = (KMallLoadingView) findViewById(R.id.loadingView);
        pbLoadingProgress = (ProgressBar) findViewById(R.id.pbLoadingProgress);
        // WebChromeClient reports progress from 0 to 100, which matches
        // ProgressChromeClient.MAX_PROGRESS.
        pbLoadingProgress.setMax(ProgressChromeClient.MAX_PROGRESS);

        webView = (SafeWebView) findViewById(R.id.safeWebView);
        initWebSettings(webView.getSettings());
        // interceptUrl decides each interception, and loaded URLs also go to handlePayCallback, so
        // a pay result reached inside the page is seen as well.
        mSharkWebViewClient = new SharkWebViewClient(webView, new PostInterceptor() {
            @Override
            public boolean shouldIntercept(String url) {
                return interceptUrl(url);
            }

            @Override
            public void onUrlLoaded(String loadedUrl) {
                payViewModel.handlePayCallback(loadedUrl);
            }
        }, logger);
        webView.setWebViewClient(mSharkWebViewClient);

        webView.setWebChromeClient(new ProgressChromeClient());
        // The on-screen back button goes through onBackPressed, so it shares the route to order
        // detail and the exit animation.
        RxView.b(findViewById(R.id.btnBack)).subscribe(this::onBackClicked);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings(WebSettings webSettings) {
        // 设置WebView是否支持JavaScript.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 设置WebView是否以概览模式加载页面，即按宽度缩小内容以适合屏幕宽度.
        webSettings.setLoadWithOverviewMode(true);
        // 设置WebView是否支持viewport
        webSettings.setUseWideViewPort(true);
        // 告诉 WebView 启用或禁用地理定位 Api
        webSettings.setGeolocationEnabled(true);
        // Appends an app tag to the default agent, for example "<default agent> KLMall/2.11.1".
        webSettings.setUserAgentString(String.format("%s KLMall/%s", webSettings.getUserAgentString(), "2.11.1"));
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Declared as an inner, non-static class so it can reach the activity's pbLoadingProgress.
     */
    class ProgressChromeClient extends WebChromeClient {
        private static final int MAX_PROGRESS = 100;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            pbLoadingProgress.setProgress(newProgress);
        }
    }

    private boolean interceptUrl(String url) {
        boolean isMatched = false;

        logger.log(Logger.Level.I, "interceptUrl(), url: " + url);

        // The checks run in this order and stop at the first that returns true. The Alipay SDK
        // therefore sees every URL first, and the whitelist is consulted only when no payment
        // check matched.
        if (interceptAlipaySDK(url)
                || interceptWeixinPay(url)
                || interceptAlipay(url)
                || interceptQQPay(url)
                || payViewModel.handlePayCallback(url)//监听支付回调
                || interceptWhiteList(url)
                ) {
            isMatched = true;
        }
        return isMatched;
    }

    //拦截支付宝的请求,跳转到支付宝app支付
    private boolean interceptAlipaySDK(String url) {
        // The returned boolean reports whether the SDK took this URL; its result comes back later
        // through onAlipayResult.
        return new PayTask(this).payInterceptorWithUrl(url, true, this::onAlipayResult);
    }

    public final void onAlipayResult(H5PayResultModel result) {
        if (result != null && !TextUtils.equals(result.b(), "9000")) {
            logger.log(Logger.Level.I, "interceptAlipaySDK(), code: " + result.b());
        }
        // A null result or an empty URL leaves the WebView unchanged.
        final String loadUrl = result != null ? result.a() : null;
        if (!TextUtils.isEmpty(loadUrl)) {
            logger.log(Logger.Level.I, "interceptAlipaySDK(), loadUrl: " + loadUrl);
            // runOnUiThread runs the load at once when already on the UI thread and posts it
            // otherwise, since the WebView must be driven from that thread.
            runOnUiThread(() -> loadUrlOnUiThread(loadUrl));
        }
    }

    public final void loadUrlOnUiThread(String loadUrl) {
        webView.loadUrl(loadUrl);
    }

    //拦截微信支付
    private boolean interceptWeixinPay(String url) {
        return interceptScheme(url, "微信", "http://weixin.qq.com", "weixin://");
    }

    //拦截支付宝支付
    private boolean interceptAlipay(String url) {
        return interceptScheme(url, "支付宝", "https://d.alipay.com", "alipays://", "alipay://");
    }

    //拦截QQ钱包
    private boolean interceptQQPay(String url) {
        return interceptScheme(url, "QQ钱包", "https://im.qq.com", "mqqapi://");
    }

    private boolean interceptScheme(String url, final String appName, String downloadUrl, String... schemes) {
        boolean isMatched = false;
        // A URL that matches none of the schemes returns false without starting anything.
        if (Stream.a(schemes).c(url::startsWith)) {
            isMatched = true;
            try {
                String message = "尝试启动: " + appName;
                logger.log(Logger.Level.I, message);
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // With no app installed for the scheme, startActivity throws
                // ActivityNotFoundException. The catch turns that into an install prompt, and the
                // URL still counts as matched.
                startActivity(intent);
            } catch (Exception e) {
                String warn = "应用未安装, 弹窗提醒用户安装:{0},{1} ";
                logger.log(Logger.Level.I, warn, appName, e);
                alertInstallApp(appName, downloadUrl);
            }
        }
        return isMatched;
    }

    private boolean interceptWhiteList(String url) {
        boolean isInterrupted = false;
        logger.log(Logger.Level.I, "interceptWhiteList(), url: " + url);
        // A null whitelist, an empty URL or a non-HTTP(S) URL such as a custom scheme is never
        // flagged.
        if (mHOstWhiteList != null
                && !TextUtils.isEmpty(url)
                && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {
            boolean isAllowed = Stream.a(mHOstWhiteList)
                    .c(whiteHost -> isWhiteListedHost(url, whiteHost));
            // The URL is flagged only when no whitelisted host matches it.
            if (!isAllowed) {
                isInterrupted = true;
            }
        }
        return isInterrupted;
    }

    /**
     * Matches the exact host or any subdomain. With whiteHost "example.com", the hosts
     * "example.com" and "pay.example.com" match, but "badexample.com" does not, because a dot is
     * put before the suffix unless whiteHost already starts with one.
     */
    public final boolean isWhiteListedHost(String url, String whiteHost) {
        boolean matched = false;
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host != null
                    && (host.equals(whiteHost)
                    || host.endsWith(whiteHost.startsWith(".") ? whiteHost : "." + whiteHost))) {
                matched = true;
            }
        } catch (Exception e) {
            logger.log(Logger.Level.E, e, "interceptWhiteList(), URL格式错误：host={0}, url={1}", whiteHost, url);
        }
        return matched;
    }

    public boolean hasOrderId() {
        boolean tag = false;
        if (orderId != EMPTY_ORDER_ID) {
            tag = true;
        }
        return tag;
    }

    @Override
    public void onBackPressed() {
        logger.log(Logger.Level.ACT, "onBackPressed(), isOpenFromConfirmOrder: " + this.isOpenFromConfirmOrder);
        // When opened from confirm order, back also opens the order detail page for orderId before
        // this page finishes.
        if (isOpenFromConfirmOrder) {
            Router.toOrderDetail(orderId, true, this);
        }
        super.onBackPressed();
        // Called after super, so it sets the slide animation for this page's closing transition.
        this.overridePendingTransition(R.anim.l_r_in, R.anim.l_r_out);
    }

    public final void onBackClicked(Void aVoid) {
        onBackPressed();
    }
}
