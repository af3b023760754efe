/*
 * Hosts a payment or recharge cashier in a web view and routes to a result page when the chosen
 * flow reports back. onCreate injects launch parameters from the intent and closes at once if no
 * pay bill arrived. It then picks one of three view models as the cashier handler, based on the
 * open source and whether the bill is a merge pay. Each view model pushes a URL to load and a
 * result event; the activity loads the URL, and the web view client hands intercepted URLs back to
 * the handler. Back navigation and monitoring also vary by open source.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.SafeWebView;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.pay.SharkWebViewClient;
import com.priratia.xgfe.android.kmall.pay.postintercept.PostInterceptListener;
import com.priratia.xgfe.android.kmall.pay.viewmodel.MergePayResultViewModel;
import com.priratia.xgfe.android.kmall.pay.viewmodel.PayEvents;
import com.priratia.xgfe.android.kmall.pay.viewmodel.PayRechargeViewModel;
import com.priratia.xgfe.android.kmall.pay.viewmodel.PayViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqPrePaymentSuccess;
import com.priratia.xgfe.android.kmall.utils.LogUtil;
import com.priratia.xgfe.android.kmall.utils.cashier.CashierHandler;

/**
 * Each method first asks PatchProxy whether a patch replaces it. If so, the patch runs and, in
 * every method except the constructors, the body below is skipped.
 */
public class PayActivity extends CommonPayActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int REQUEST_CODE_PAY = 10086;
    /**
     * Open-source codes read from the intent. Only RECHARGE and CONFIRM_ORDER change behaviour in
     * this class; any other value takes the payment path.
     */
    public static final int OPEN_FROM_RECHARGE = 1;
    public static final int OPEN_FROM_HOME_BANNER = 2;
    public static final int OPEN_FROM_CONFIRM_ORDER = 3;
    public static final int OPEN_FROM_ORDER_DETAIL = 4;
    public static final int OPEN_FROM_ORDER_LIST = 5;
    public static final String KEY_INT_OPEN_FROM = "key_int_open_from";
    public static final String KEY_OBJECT_PAY_BILL = "key_object_pay_bill";
    public static final String KEY_OBJECT_SUCCESS_INFO_REQUEST = "key_object_success_info_request";
    /**
     * Matches the 0 to 100 range that WebChromeClient reports, so progress values pass to the bar
     * unscaled.
     */
    private static final int PROCESS_BAR_MAX = 100;
    /**
     * These three fields are public and unset until injection, so the param injector can write
     * them. An absent open-from extra leaves 0, which matches none of the codes.
     */
    public int openFrom;
    public KMResPayBill.NWPayBill payBill;
    public KMReqPrePaymentSuccess kmReqPrePaymentSuccess;
    private PayViewModel payViewModel;
    private MergePayResultViewModel mergePayResultViewModel;
    private PayRechargeViewModel payRechargeViewModel;
    /**
     * Not a separate object: it points at whichever of the three view models createCashierHandler
     * picked.
     */
    private CashierHandler cashierHandler;
    private KMallLoadingView loadingView;
    private ProgressBar pbLoadingProgress;
    private SharkWebViewClient mSharkWebViewClient;
    private SafeWebView webView;
    
    
    public PayActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "565325081f8d556834f6bb73ab806d41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "565325081f8d556834f6bb73ab806d41", new Class[0], Void.TYPE);
        }
    }
    
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "205a92a63a6309c67eea80fd72fdab95", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "205a92a63a6309c67eea80fd72fdab95", new Class[0], Void.TYPE);
            return;
        }
        LogUtil.info("onBackPressed()");
        // Only a page opened from order confirmation also opens the order detail before closing.
        // This relies on payBill, which onCreate has already required.
        if (openFrom == OPEN_FROM_CONFIRM_ORDER) {
            XGRouterHelps.getInstance().routeToOrderDetailByPay(payBill.getOrderId(), true, this);
        }
        super.onBackPressed();
        // Applied after super.onBackPressed so the closing page uses these two animations instead
        // of the default transition.
        overridePendingTransition(R.anim.l_r_in, R.anim.l_r_out);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "330c585d00a18c1264c0b75098affe3c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "330c585d00a18c1264c0b75098affe3c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Injection must come before the null check below and every later step, since payBill and
        // openFrom only get values from the intent here.
        XGRouterPageInjector.getInstance().inject(this);
        // Without a pay bill nothing can start, so the page logs the open source, shows a short
        // toast and closes.
        if (payBill == null) {
            LogUtil.error("params invalid, open from: {0}", openFrom);
            PckToast.make(this, "支付失败，参数异常", PckToast.Duration.SHORT).show();
            finish();
            return;
        }
        // All three view models are fetched and later bound, even though only one becomes the
        // handler. They must exist before createCashierHandler runs, which would otherwise return
        // null.
        payViewModel = getObjectByType(PayViewModel.class);
        payRechargeViewModel = getObjectByType(PayRechargeViewModel.class);
        mergePayResultViewModel = getObjectByType(MergePayResultViewModel.class);
        cashierHandler = createCashierHandler();
        // Only the payment and merge-pay models receive the bill; the recharge model is given none
        // here.
        payViewModel.setPayBill(payBill);
        mergePayResultViewModel.setPayBill(payBill);
        // Order matters: initView creates the web view and loading view that bindViewModel's
        // subscribers and its showLoading call rely on, and bindViewModel starts the cashier.
        initView();
        bindViewModel();
        reportCoreMonitor();
    }
    
    /**
     * Called last in onCreate, so it runs only for launches that passed the pay-bill check.
     */
    private void reportCoreMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "795c0184d9bc83ef24a7c2caa36d2436", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "795c0184d9bc83ef24a7c2caa36d2436", new Class[0], Void.TYPE);
            return;
        }
        // Recharge and payment report the cashier display to separate monitors.
        if (openFrom == OPEN_FROM_RECHARGE) {
            CoreMonitor.rechargeReporter().showCashier();
        } else {
            CoreMonitor.payReporter().showCashier();
        }
    }
    
    private CashierHandler createCashierHandler() {
        // For example, openFrom 1 gives the recharge model. openFrom 3 with a merge-pay bill gives
        // the merge model. Any code other than 1 with a normal bill, such as 3 or 5, gives the
        // plain pay model.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e2895fc427942a1c267c2c16ef1aa83", 4611686018427387904L, new Class[0], CashierHandler.class) ? (CashierHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e2895fc427942a1c267c2c16ef1aa83", new Class[0], CashierHandler.class) : openFrom == OPEN_FROM_RECHARGE ?
                payRechargeViewModel :
                payBill.isMergePay() ? mergePayResultViewModel : payViewModel;
    }
    
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f430e2688e7ab948a333cebaaecbddf1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f430e2688e7ab948a333cebaaecbddf1", new Class[0], Void.TYPE);
            return;
        }
        // The page view is reported before the superclass resume, on every resume.
        ReportHelper.reportPageView((Object) this, "page_pay");
        super.onResume();
    }
    
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0e6b03f1f08c82ec7f773559b732e74", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0e6b03f1f08c82ec7f773559b732e74", new Class[0], Void.TYPE);
            return;
        }
        loadingView = findViewById(R.id.loadingView);
        pbLoadingProgress = findViewById(R.id.pbLoadingProgress);
        pbLoadingProgress.setMax(PROCESS_BAR_MAX);
        webView = findViewById(R.id.safeWebView);
        // Settings are applied before any URL is loaded, which only happens once bindViewModel's
        // streams emit.
        initWebSettings(webView.getSettings());
        
        // Interception is split in two steps. shouldIntercept asks the inherited interceptUrl with
        // this page's web view, and onIntercepted hands the URL to the cashier handler, ignoring
        // the boolean that handleUrl returns.
        mSharkWebViewClient = new SharkWebViewClient(new PostInterceptListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public boolean shouldIntercept(String url) {
                return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "31da8c9275c467cabb829489de8ea485", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "31da8c9275c467cabb829489de8ea485", new Class[]{String.class}, Boolean.TYPE)).booleanValue() : PayActivity.this.interceptUrl(url, webView);
            }
            
            @Override
            public void onIntercepted(String url) {
                if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "7d99da2d30f9e43551c7e7ba8b03511d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "7d99da2d30f9e43551c7e7ba8b03511d", new Class[]{String.class}, Void.TYPE);
                } else {
                    cashierHandler.handleUrl(url);
                }
            }
        });
        webView.setWebViewClient(mSharkWebViewClient);
        // Drives pbLoadingProgress from page-load progress.
        webView.setWebChromeClient(new ProgressChromeClient());
        // Back-button clicks go through the same path as the system back key.
        RxView.clicks(findViewById(R.id.btnBack)).subscribe(this::onBackClick);
    }
    
    /**
     * Receives the click's Void item from RxView and ignores it.
     */
    public final void onBackClick(Void vd) {
        if (PatchProxy.isSupport(new Object[]{vd}, this, changeQuickRedirect, false, "5e21562e251e01341ac78110168ff979", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vd}, this, changeQuickRedirect, false, "5e21562e251e01341ac78110168ff979", new Class[]{Void.class}, Void.TYPE);
        } else {
            onBackPressed();
        }
    }
    
    private void bindViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eefafa4938f16aa0d8c948eddaccff45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eefafa4938f16aa0d8c948eddaccff45", new Class[0], Void.TYPE);
            return;
        }
        // Every stream of all three view models gets a subscriber before the cashier starts, so
        // the handler's first URL or result finds a listener. Each subscriber passes through
        // mainAndLifecycle and is wrapped by RxLogger.withErrorLog.
        payViewModel.payUrl.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.withErrorLog(this::loadPayUrl));
        payViewModel.payResult.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.withErrorLog(this::routeToPayResult));
        mergePayResultViewModel.payUrl.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.withErrorLog(this::loadMergePayUrl));
        mergePayResultViewModel.payResult.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.withErrorLog(this::routeToMergePayResult));
        payRechargeViewModel.payUrl.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.withErrorLog(this::loadRechargeUrl));
        payRechargeViewModel.payResult.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.withErrorLog(this::routeToRechargeResult));
        // Starts only the chosen handler, with the trade number and pay token from the bill. The
        // loading view is shown once the handler has been started.
        cashierHandler.startCashier(payBill.getCashierTradeNo(), payBill.getCashierPayToken());
        loadingView.showLoading();
    }
    
    /**
     * The three load methods do the same thing; they differ only in which view model's stream
     * feeds them.
     */
    public final void loadPayUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "c44422524de1db1cd150e499c068d7d0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "c44422524de1db1cd150e499c068d7d0", new Class[]{String.class}, Void.TYPE);
            return;
        }
        webView.loadUrl(url);
    }
    
    public final void routeToPayResult(PayEvents.PayResultEvent result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "7b50d159cadb42f8b932a6ba67318dcc", 4611686018427387904L, new Class[]{PayEvents.PayResultEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "7b50d159cadb42f8b932a6ba67318dcc", new Class[]{PayEvents.PayResultEvent.class}, Void.TYPE);
            return;
        }
        // Closes the cashier before routing to the result page, passing the event's status,
        // message and data plus this bill's order id.
        finish();
        XGRouterHelps.getInstance().routeToPayResultByPay(result.status, result.message, result.data, payBill.getOrderId(), this);
    }
    
    public final void loadMergePayUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "dd69d6524b5074db74d837b16171e94c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "dd69d6524b5074db74d837b16171e94c", new Class[]{String.class}, Void.TYPE);
            return;
        }
        webView.loadUrl(url);
    }
    
    public final void routeToMergePayResult(PayEvents.PayResultEvent result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "4a64534bc4ee08576fa99161ce863351", 4611686018427387904L, new Class[]{PayEvents.PayResultEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "4a64534bc4ee08576fa99161ce863351", new Class[]{PayEvents.PayResultEvent.class}, Void.TYPE);
            return;
        }
        // Merge-pay results route without an order id, unlike the single-payment path.
        finish();
        XGRouterHelps.getInstance().routeToPayResultByMergePrepay(result.status, result.message, result.data, this);
    }
    
    public final void loadRechargeUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "1edc7e6adad58aa9e2eb2dfd28f5017b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "1edc7e6adad58aa9e2eb2dfd28f5017b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        webView.loadUrl(url);
    }
    
    public final void routeToRechargeResult(PayEvents.PayResultEvent result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "852e3f102a09bb324d71fd611f00995f", 4611686018427387904L, new Class[]{PayEvents.PayResultEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "852e3f102a09bb324d71fd611f00995f", new Class[]{PayEvents.PayResultEvent.class}, Void.TYPE);
            return;
        }
        // The recharge result carries only the status, together with the request object injected
        // from the intent. That object may be null, since injection does not check it.
        XGRouterHelps.getInstance().routeToRechargeResult(this, result.status, kmReqPrePaymentSuccess);
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings(WebSettings settings) {
        if (PatchProxy.isSupport(new Object[]{settings}, this, changeQuickRedirect, false, "6e92207952568d7432ea96aac0a6844e", 4611686018427387904L, new Class[]{WebSettings.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{settings}, this, changeQuickRedirect, false, "6e92207952568d7432ea96aac0a6844e", new Class[]{WebSettings.class}, Void.TYPE);
            return;
        }
        // JavaScript and DOM storage are turned on for the cashier pages. The user agent keeps the
        // system string and appends an app tag with a fixed version.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);
        settings.setUserAgentString(String.format("%s KLMall/%s", settings.getUserAgentString(), "3.11.0"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0允许混合模式
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
    
    @Override
    public boolean customInterceptUrl(String url) {
        // Overrides the inherited hook by giving the URL to the cashier handler and returning its
        // boolean result.
        return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "8f4f936033c62eacc6d9b0df58def0b7", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "8f4f936033c62eacc6d9b0df58def0b7", new Class[]{String.class}, Boolean.TYPE)).booleanValue() : cashierHandler.handleUrl(url);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "61e5aeedb5b5a81e5b0c4543fbaa6feb", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "61e5aeedb5b5a81e5b0c4543fbaa6feb", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than these two leaves the page open. Either of them is passed on
        // unchanged to the caller with setResult before the page closes.
        if (resultCode == 10088 || resultCode == 10087) {
            setResult(resultCode);
            finish();
        }
    }
    
    /**
     * An inner, non-static class so it can reach the activity's progress bar.
     */
    class ProgressChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        public ProgressChromeClient() {
            if (PatchProxy.isSupport(new Object[]{PayActivity.this}, this, changeQuickRedirect, false, "92b0c39c74387606fa461c3904221021", 4611686018427387904L, new Class[]{PayActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{PayActivity.this}, this, changeQuickRedirect, false, "92b0c39c74387606fa461c3904221021", new Class[]{PayActivity.class}, Void.TYPE);
            }
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, "2f2ec67e3f653599477d52764f61bd8d", 4611686018427387904L, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, "2f2ec67e3f653599477d52764f61bd8d", new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            super.onProgressChanged(view, newProgress);
            // newProgress arrives in the 0 to 100 range, so 42 shows as 42 out of the bar's max of
            // 100.
            pbLoadingProgress.setProgress(newProgress);
        }
    }
}
