/*
 * Watches a payment WebView's navigation and decides which URLs the app takes over instead of the
 * page. shouldOverrideUrlLoading and onReceivedError both run the same interceptUrl chain: first
 * the Alipay SDK, then the WeChat and Alipay app schemes (with an install prompt if launching
 * fails), then the two result URLs that become PayResultCallback calls. The first match wins.
 * onPageStarted and onPageFinished keep the set of URLs that have started loading but not
 * finished. A remote switch decides whether doUpdateVisitedHistory clears the WebView history
 * after the appPayJump page, using appPayJumpPending across calls. Load and SSL errors on
 * non-result URLs are logged and their host is passed to DNS monitoring.
 */
package com.priratia.xgfe.android.kmall.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.rentenia.android.toast.KLToast;
import com.rentenia.android.ui.kldialog.KLDialogWrapper;
import com.sankuai.meituan.android.knb.listener.OnWebClientListenerV2;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.payment.ui.BasePayWebActivity;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.SslFormatUtils;
import com.priratia.xgfe.android.kmall.utils.WebErrorLog;
import com.priratia.xgfe.android.kmall.utils.cat.DnsMonitorManager;

import java.util.HashSet;
import java.util.Set;

public final class BizPayWebClientListener implements OnWebClientListenerV2 {
    @NonNull
    public BasePayWebActivity activity;

    @NonNull
    public PayResultCallback callback;
    /**
     * True after the appPayJump page entered the history and before the next history update; it is
     * reset whenever the remote switch is off.
     */
    public boolean appPayJumpPending = false;

    /**
     * Holds URLs added in onPageStarted and removed in onPageFinished, so it holds only loads that
     * have not finished; null URLs are never stored.
     */
    public Set<String> visitedUrls = new HashSet<>();

    public BizPayWebClientListener(@NonNull BasePayWebActivity activity, @NonNull PayResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    /*
     *  应用未安装时提示安装弹窗
     */
    private void showInstallDialog(@NonNull String schemeName, @NonNull String downloadLink) {
        String message = "未检测到" + schemeName + "客户端，请安装后重试";
        // Falls back to a toast when the activity is gone, so no dialog is attached to a dead
        // window.
        if (ActivityUtils.isActivityAlive(activity)) {
            new KLDialogWrapper.Builder2(activity).setMessage(message)
                    .setNegativeButton("取消", BizPayWebClientListener::dismissDialog)
                    .setPositiveButton("立即安装", (dialog, which) -> openInstallPage(downloadLink, dialog, which))
                    .create()
                    .showSafely();
        } else {
            KLToast.create(activity, message, 1).show();
        }
    }

    private boolean interceptAlipaySdk(String url) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            LogUtils2.logError("BizPayWebClientListener interceptAlipaySDK() error, act is unavailable");
            return false;
        }
        // A true result stops the interceptUrl chain here; the SDK then reports the outcome later
        // through handleAlipayResult.
        return new PayTask(activity).payInterceptorWithUrl(url, true, this::handleAlipayResult);
    }

    /**
     * 拦截支付结果回调 URL
     *
     * @param url 将要跳转到的 URL
     * @return true 已处理，false 未处理
     */
    private boolean interceptPayResult(@NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Prefix match, so a marker URL followed by a query such as "?id=1" still counts as that
        // result.
        if (url.startsWith("http://shop.example/__payresult.success__")) {
            LogUtils2.logError("BizPayWebClientListener onCashierPaySuccess()");
            callback.onPaySuccess();
            return true;
        } else if (url.startsWith("http://shop.example/__payresult.failure__")) {
            LogUtils2.logError("BizPayWebClientListener onCashierPayFailed()");
            callback.onPayFailed();
            return true;
        }
        return false;
    }

    /**
     * Once the URL starts with any listed prefix this returns true, even when the launch threw, so
     * the WebView never tries to load the custom scheme itself. A failed launch shows the install
     * dialog instead. With a dead activity it returns false and the URL falls through to later
     * checks.
     */
    private boolean interceptScheme(@NonNull String url, @NonNull String schemeName, @NonNull String downloadLink, @NonNull String... schemes) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            LogUtils2.logError("BizPayWebClientListener interceptScheme() error, activity unavailable");
            return false;
        }
        if (Stream.of(schemes).noneMatch(url::startsWith)) {
            return false;
        }
        try {
            LogUtils2.logInfo("BizPayWebClientListener interceptScheme(), try startApp {0} ", schemeName);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Throwable e) {
            LogUtils2.logError("BizPayWebClientListener interceptScheme(), startApp failed {0} ", e);
            showInstallDialog(schemeName, downloadLink);
        }
        return true;
    }

    private boolean interceptUrl(String url) {
        LogUtils2.logInfo("BizPayWebClientListener interceptUrl(): {0}", url);
        // Order matters: the SDK sees the URL before the scheme checks, and result markers are
        // checked last; reordering changes which handler claims a URL.
        if (interceptAlipaySdk(url)) {
            return true;
        }
        if (interceptWeixinScheme(url)) {
            return true;
        }
        if (interceptAlipayScheme(url)) {
            return true;
        }
        if (interceptPayResult(url)) {
            return true;
        }
        return false;
    }

    private boolean interceptAlipayScheme(String url) {
        return interceptScheme(url, "支付宝", "https://d.alipay.com", "alipays://", "alipay://");
    }

    private boolean interceptWeixinScheme(String url) {
        return interceptScheme(url, "微信", "http://weixin.qq.com", "weixin://");
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void openInstallPage(String downloadLink, DialogInterface dialog, int which) {
        dialog.dismiss();
        Uri uri = Uri.parse(downloadLink);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void handleAlipayResult(H5PayResultModel result) {
        if (result == null) {
            LogUtils2.logError("BizPayWebClientListener interceptAlipaySDK(), null result");
        } else {
            // Only "9000" is logged as success, but the callback is not chosen here; the outcome
            // reaches the app only through the return URL handled below.
            if (TextUtils.equals(result.getResultCode(), "9000")) {
                LogUtils2.logError("BizPayWebClientListener interceptAlipaySDK(), success");
            } else {
                LogUtils2.logError("BizPayWebClientListener interceptAlipaySDK(), failed, code: {0}", result.getResultCode());
            }

            String returnUrl = result.getReturnUrl();
            if (!TextUtils.isEmpty(returnUrl)) {
                LogUtils2.logInfo("BizPayWebClientListener interceptAlipaySDK(), returnUrl: {0}", returnUrl);
                // A return URL that is itself a result marker goes straight to the callback. Any
                // other return URL is loaded in the WebView on the UI thread, as WebView calls
                // must be.
                if (interceptPayResult(returnUrl)) {
                    return;
                }
                if (!ActivityUtils.isActivityAlive(activity)) {
                    LogUtils2.logError("BizPayWebClientListener interceptAlipaySDK() loadUrl failed, act is unavailable");
                    return;
                }
                activity.runOnUiThread(() -> loadUrl(returnUrl));
            }
        }
    }

    /*
     *  开关开启时，离开 appPayJump 中间页后清除一次 WebView 的历史记录
     */
    private void removeAppPayJumpUrlHistoryIfNeed(WebView view, String url) {
        try {
            HornSwitchBean switchBean = HornConfigModule.getInstance().getHornSwitchConfig();
            // A missing switch config counts as off.
            boolean append = switchBean != null && switchBean.isShouldRemoveAppPayJumpUrlHistory();
            if (!append) {
                appPayJumpPending = false;
                return;
            }
            // While on the jump page the flag is only armed; history is cleared on the next URL,
            // so the jump page is among the entries removed.
            if (url.contains("html/appPayJump.html")) {
                appPayJumpPending = true;
                return;
            }
            if (appPayJumpPending) {
                appPayJumpPending = false;
                // clearHistory runs once per visit to the jump page, because the flag is reset
                // first.
                Optional.ofNullable(view).ifPresent(WebView::clearHistory);
                LogUtils2.logInfo("BizPayWebClientListener removeAppPayJumpUrlHistory()");
            }
        } catch (Throwable e) {
            // Catches Throwable so a config or WebView failure is logged and never breaks the
            // navigation callback.
            LogUtils2.logError("BizPayWebClientListener removeAppPayJumpUrlHistoryIfNeed() error, {0}", e);
        }
    }

    private boolean isNotPayResultUrl(String url) {
        // A null or empty URL counts as a non-result URL, so its errors are still logged.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        return !url.startsWith("http://shop.example/__payresult.success__") && !url.startsWith("http://shop.example/__payresult.failure__");
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        removeAppPayJumpUrlHistoryIfNeed(view, url);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        if (url != null) {
            visitedUrls.add(url);
        }
        LogUtils2.logInfo("BizPayWebClientListener onPageStarted(): {0}", url);
    }

    @Override
    public void onPageFinished(String url) {
        if (url != null) {
            visitedUrls.remove(url);
        }
        LogUtils2.logInfo("BizPayWebClientListener onPageFinished(): {0}", url);
    }

    @Override
    public void onReceivedError(int code, String description, String url) {
        // Errors on result URLs skip logging and DNS monitoring, but interceptUrl below still runs
        // for every URL. A failed load of a result or scheme URL still fires the callback or
        // launches the app.
        if (isNotPayResultUrl(url)) {
            LogUtils2.logInfo("BizPayWebClientListener onReceivedError(), code: {0}, url: {1}, desc: {2}", code, url, description);
            WebErrorLog.logWebError(
                    getTag(),
                    "onReceivedError",
                    SslFormatUtils.formatReceivedError(code, description, url)
            );
            DnsMonitorManager.getInstance().monitorRawHost(url);
        }
        interceptUrl(url);
    }

    private String getTag() {
        return BizPayWebClientListener.class.getSimpleName();
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        // The URL is read null-safely so a null SslError still goes through the logging branch.
        if (isNotPayResultUrl(Optional.ofNullable(error).map(SslError::getUrl).orElse(null))) {
            WebErrorLog.logWebError(
                    getTag(),
                    "onReceivedSslError",
                    SslFormatUtils.formatReceivedSslError(error)
            );
            if (error == null) {
                LogUtils2.logInfo("BizPayWebClientListener onReceivedSslError(), SslError is null");
            } else {
                LogUtils2.logInfo("BizPayWebClientListener onReceivedSslError(), code: {0}, url: {1}, error: {2}", error.getPrimaryError(), error.getUrl(), SslFormatUtils.formatSslError(error));
            }
            if (error != null) {
                DnsMonitorManager.getInstance().monitorRawHost(error.getUrl());
            }
        }
        if (!KMallEnv.getInstance().isEnvOnline()) {
            handler.proceed();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Returning true stops the WebView from loading the URL itself.
        return interceptUrl(url);
    }

    private void loadUrl(String url) {
        activity.loadUrl(url);
    }

    /**
     * Returns the live set, not a copy, so callers see later page starts and finishes.
     */
    public Set<String> getVisitedUrls() {
        return visitedUrls;
    }
}
