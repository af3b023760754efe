/*
 * Hosts a payment web page inside a KNB web container. The constructor creates the container and a
 * PayWebClientListener. onCreate builds the view from the intent extras and then configures the
 * WebView and the Titans title bar, and subclasses start payment through requestPay or loadUrl.
 * Lifecycle, activity-result and permission callbacks call the framework first and then forward to
 * the container. On destroy, each non-empty URL the listener still reports as pending is logged
 * and sent to CatReporter; most methods first ask PatchProxy whether a redirect is registered and,
 * if so, dispatch there instead of running their body.
 */
package com.priratia.xgfe.android.kmall.payment.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dianping.titans.ui.TitansUIManager;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.priratia.xgfe.android.kmall.appinit.AppInitManager;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.knb.XGDefaultWebTitle;
import com.priratia.xgfe.android.kmall.payment.PayView;
import com.priratia.xgfe.android.kmall.payment.PayWebClientListener;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.cat.CatReporter;

/**
 * Base for concrete pay screens, which only have to supply getTradeNo; page loading, WebView setup
 * and lifecycle forwarding all live here.
 */
public abstract class BizBasePayActivity extends BaseActivity implements PayView {
    /**
     * Static and shared by all instances; while it is null, PatchProxy.isSupport is asked with no
     * redirect, and each guarded method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Runtime simple name of the concrete subclass, so log lines name the actual pay screen rather
     * than this base class.
     */
    private String logTag;
    private KNBWebCompat knbWebCompat;
    /**
     * Receives the container's WebViewClient events once registered in onCreate, and holds the
     * pending URLs read back in reportPendingUrl.
     */
    private PayWebClientListener webClientListener;

    // 是否使用Titans搭配Shark收银台
    private boolean enableShark;
    // 记录请求支付链接的时间
    private long payStartTimeMs;

    /**
     * Fields are assigned here rather than in onCreate so that the container and listener exist
     * before any lifecycle call reaches them.
     */
    public BizBasePayActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "602f0c63b0468656d895799cf44d3577",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "602f0c63b0468656d895799cf44d3577");
        } else {
            logTag = getClass().getSimpleName();

            knbWebCompat = KNBWebCompactFactory
                    .getKNBCompact(0);
            // The activity is passed in both arguments, once as the host and once as its PayView.
            webClientListener = new PayWebClientListener(this, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "c1de199d066900d677c85f752ab13f42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "c1de199d066900d677c85f752ab13f42");
        } else {
            super.onCreate(savedInstanceState);

            // Read before the web view is built, so isEnableShark already holds its final value
            // when subclasses query it after super.onCreate.
            initSharkSwitch();

            // Uses the intent extras as container arguments; when the intent or its extras are
            // null, an empty Bundle is passed, so the container never receives null.
            Bundle args = com.annimon.stream.Optional.ofNullable(getIntent()).map(Intent::getExtras)
                    .orElse(new Bundle());
            // Order matters: the container is created, then its view is inflated and set as
            // content, and only then told the activity exists and given the listener.
            knbWebCompat.onCreate((Context) this, args);
            View contentView = knbWebCompat.onCreateView(getLayoutInflater(), null);
            setContentView(contentView);
            knbWebCompat.onActivityCreated(savedInstanceState);
            knbWebCompat.setOnWebViewClientListener(webClientListener);

            // Runs after onCreateView, since the WebView it configures is obtained from the
            // container and is null before that.
            initWebView();
            initTitansWebSettings();
        }
    }

    private void initSharkSwitch() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "45cd560e49aa3cc2fe8b903417c0cf82",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "45cd560e49aa3cc2fe8b903417c0cf82");
        } else {
            // APP 开关
            HornSwitchBean switchBean = AppInitManager.getInstance().getHornSwitchBean();
            // Defaults to false when the switch bean has not been loaded, so the Shark path is
            // used only when the switch is explicitly on.
            enableShark = (switchBean != null && switchBean.isUseSharkInTitansCashier());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1745d7b1c8dcdafbd8cd423ff8bbb47f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1745d7b1c8dcdafbd8cd423ff8bbb47f");
        } else {
            // Static call, so it applies to every WebView in the process, not just this one.
            WebView.setWebContentsDebuggingEnabled(false);

            WebView webView = knbWebCompat.getWebView();
            // Without a WebView, the remaining settings are skipped and the page keeps the
            // container's defaults.
            if (webView == null) {
                LogUtils.error("initWebView() error, webView is null");
                return;
            }

            android.webkit.WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setGeolocationEnabled(true);

                // Appends a token to the existing agent instead of replacing it; with a default
                // agent "Mozilla/5.0 ...", the result is "Mozilla/5.0 ... KLMall/3.31.0".
                String userAgent = settings.getUserAgentString();
                String customUserAgent = String.format("%s KLMall/%s", userAgent, "3.31.0");
                settings.setUserAgentString(customUserAgent);
            }
        }
    }

    private void initTitansWebSettings() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "010a3d73d0778ed1b9058ab94c7f464a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "010a3d73d0778ed1b9058ab94c7f464a");
        } else {
            KNBWebCompat.WebSettings webSettings = knbWebCompat.getWebSettings();
            if (webSettings != null) {
                // The title bar and its back and close icons are set only when the container
                // exposes its settings; otherwise its own defaults remain.
                TitansUIManager uiManager = new TitansUIManager();
                uiManager.setDefaultTitleBar(new XGDefaultWebTitle(this));
                uiManager.setBackIconId(com.priratia.xgfe.android.kmall.R.drawable.icon_webview_back);
                uiManager.setCustomBackIconId(com.priratia.xgfe.android.kmall.R.drawable.icon_webview_back);
                uiManager.setCloseIconId(com.priratia.xgfe.android.kmall.R.drawable.icon_webview_close);
                uiManager.setTitleHeight(getResources()
                        .getDimensionPixelSize(com.priratia.xgfe.android.kmall.R.dimen.titleBarHeight));
                webSettings.setUIManager(uiManager);
            }
        }
    }

    /**
     * Entry point for starting a payment: records the start time and then loads the URL, unlike
     * loadUrl, which leaves the previous start time untouched.
     */
    public final void requestPay(String payUrl) {
        if (PatchProxy.isSupport(new Object[]{payUrl}, this, changeQuickRedirect, false, "e74399e7a52a9dd39b47ebebd04159fb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{payUrl}, this, changeQuickRedirect, false, "e74399e7a52a9dd39b47ebebd04159fb");
        } else {
            // Taken from SntpClock rather than the device clock; getPayStartTimeMs stays 0 until
            // the first call here.
            payStartTimeMs = SntpClock.currentTimeMillis();
            loadUrl(payUrl);
        }
    }

    public final void loadUrl(String payUrl) {
        if (PatchProxy.isSupport(new Object[]{payUrl}, this, changeQuickRedirect, false, "a8616464f598fc053c240a1c0bdce41a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{payUrl}, this, changeQuickRedirect, false, "a8616464f598fc053c240a1c0bdce41a");
        } else {
            // TextUtils.isEmpty treats null and "" alike, so neither reaches the container; the
            // call only logs an error.
            if (TextUtils.isEmpty(payUrl)) {
                LogUtils.error("{0} loadUrl() error, invalid payUrl", logTag);
                return;
            }

            LogUtils.info("{0} loadUrl() {1}", logTag, payUrl);
            knbWebCompat.loadUrl(payUrl);
        }
    }

    /**
     * Reports false when the container has no WebView yet, instead of throwing.
     */
    public final boolean canGoBack() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4ca2b92bd223953c78b6bd1720176873",
                4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4ca2b92bd223953c78b6bd1720176873");
        } else {
            WebView webView = knbWebCompat.getWebView();
            return webView != null && webView.canGoBack();
        }
    }

    /**
     * Valid only after onCreate has run initSharkSwitch; before that it is always false.
     */
    public final boolean isEnableShark() {
        return enableShark;
    }

    public final long getPayStartTimeMs() {
        return payStartTimeMs;
    }

    /**
     * Back handling is left to the container, which decides whether to step back in history or
     * close; super.onBackPressed is not called here.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d1337c8743772f56a8cea10daf05bcad",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d1337c8743772f56a8cea10daf05bcad");
        } else {
            LogUtils.debug("{0} onBackPressed()", logTag);
            knbWebCompat.onBackPressed();

            // Applies the left-to-right slide animations to whatever transition the container's
            // back handling starts.
            overridePendingTransition(com.priratia.xgfe.android.kmall.R.anim.l_r_in, com.priratia.xgfe.android.kmall.R.anim.l_r_out);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "be60634835ff5dfd90b5293beced59e9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "be60634835ff5dfd90b5293beced59e9");
        } else {
            // This and the following lifecycle overrides call the framework first and then the
            // container, keeping both in the same state.
            super.onStart();
            knbWebCompat.onStart();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c79276399efc2d3c1e3ea6bdf5fcc55d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c79276399efc2d3c1e3ea6bdf5fcc55d");
        } else {
            super.onResume();
            knbWebCompat.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "761ff2e2c75f0063408842d9bee61dc2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "761ff2e2c75f0063408842d9bee61dc2");
        } else {
            super.onPause();
            knbWebCompat.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0ba129cae4cae8c8d2b1211392f204b6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0ba129cae4cae8c8d2b1211392f204b6");
        } else {
            super.onStop();
            knbWebCompat.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a244d03bbf9f18314ffdcfa1c3608117",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a244d03bbf9f18314ffdcfa1c3608117");
        } else {
            super.onDestroy();
            // Pending URLs are reported after the container is destroyed, so the report covers
            // every load still open when the screen closed.
            knbWebCompat.onDestroy();
            // 上报日志
            reportPendingUrl();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                "ba3d0d00ad3ccb668a23ffe36a30ef4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                    "ba3d0d00ad3ccb668a23ffe36a30ef4e");
        } else {
            // Results from activities the web page launched are passed on, so the page can receive
            // them.
            super.onActivityResult(requestCode, resultCode, data);
            knbWebCompat.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect,
                false, "8a93437f5a7600279ab44a726e37d5a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect,
                    false, "8a93437f5a7600279ab44a726e37d5a3");
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Permission results are forwarded the same way, for permission prompts raised by the
            // page.
            knbWebCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // 日志上报
    private void reportPendingUrl() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e018635dba4b605d8a0769d3353d1b77",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e018635dba4b605d8a0769d3353d1b77");
        } else {
            // Same value as logTag, recomputed here.
            final String value = getClass().getSimpleName();
            // Null and empty entries are dropped, so each report carries a real URL.
            com.annimon.stream.Stream.of(webClientListener.getPendingUrls()).filter(url -> !TextUtils.isEmpty(url))
                    .forEach(url -> logPendingUrl(value, url));
        }
    }

    /**
     * Static, so the guard passes null as the receiver and true as the static flag; it can be
     * called without an activity instance.
     */
    public static final void logPendingUrl(final String pageName, final String pendingPayUrl) {
        if (PatchProxy.isSupport(
                new Object[]{pageName, pendingPayUrl}, null, changeQuickRedirect, true, "777088d9a4203ef20dc88ad3424e52f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{pageName, pendingPayUrl}, null, changeQuickRedirect, true, "777088d9a4203ef20dc88ad3424e52f2");
        } else {
            // Logged at error level as well as reported, so pending URLs appear in local logs too.
            LogUtils.error("{0} reportPendingUrl(): {1}", pageName, pendingPayUrl);
            CatReporter.getInstance().reportUrl(pendingPayUrl);
        }
    }

    /**
     * Each subclass returns the trade number of the order its page pays for.
     */
    public abstract String getTradeNo();
}
