/*
 * Shows the cashier as a web page inside BasePayWebActivity. onCreate injects the intent
 * parameters, derives cashierKey from the trade number, then builds the cashier URL and loads it.
 * The onPaySuccess and onPayFailed overrides each report the outcome with the elapsed load time,
 * close the page, and open the knb web view route when closeSourcePage is set. They then open the
 * success or redirect URL, or show a toast if that URL is empty. A back press opens cancelUrl only
 * when canGoBack() reports false.
 */
package com.priratia.xgfe.android.kmall.payment.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.rentenia.android.toast.KLToast;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.RouterManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.cashier.CashierUrlCreator;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

/**
 * 收银台支付页
 */
@Route(path = "/mall/page/webPay", needLogin = true)
final public class BizWebPayActivity extends BasePayWebActivity {

    /**
     * Robust hook: each method below runs an installed patch in place of its own body when
     * PatchProxy reports one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ParamInject(key = "tradeno")
    public String tradeNo;
    @ParamInject(key = "pay_token")
    public String payToken;
    @ParamInject(key = "pay_success_url")
    public String paySuccessUrl;
    @ParamInject(key = "redr_url")
    public String redrUrl;
    @ParamInject(key = "cancel_url")
    public String cancelUrl;
    @ParamInject(key = "close_source_page")
    public boolean closeSourcePage;

    static {
        com.meituan.android.paladin.b.c(-2831218568379718062L);
    }

    // 收银台埋点参数
    public String cashierKey = "0000000000000000";

    private void openKnbWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10804636)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10804636);
            return;
        }
        // When closeSourcePage is false nothing extra opens, so only the result URL or toast
        // follows.
        if (closeSourcePage) {
            RouterManager.getInstance().navigate("/mall/page/knbWebView");
        }
    }

    /**
     * Builds the cashier URL, reports the display, and starts loading. It reads tradeNo, payToken
     * and cashierKey, so it must run after onCreate has set them.
     */
    private void startCashierPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7410860)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7410860);
            return;
        }

        CoreMonitor.payReporter().showCashierFromWeb();

        String cashierUrl = CashierUrlCreator.createCashierUrl(tradeNo, payToken, isUseSharkInTitans(), cashierKey);

        // The same constant 7 and cashierKey are passed to the success and failure reports below,
        // so all the events of one payment share a key.
        StatisticsReporter.trackPayCashier(
                this,
                7,
                isUseSharkInTitans(),
                true,
                getTradeNo(),
                false,
                cashierKey);

        // Loading starts last, after the display has been reported and tracked.
        startLoad(cashierUrl);
    }

    @Override
    public void onPaySuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 83737)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 83737);
            return;
        }

        // true marks success here; onPayFailed makes the same call with false, and both pass the
        // elapsed time from getElapsedTime.
        StatisticsReporter.trackPaySuccess(this, true, 7, isUseSharkInTitans(),
                true, getElapsedTime(), getTradeNo(), false, cashierKey);

        LogUtils2.logError("BizWebPayActivity onCashierPaySuccess(), useShark: {1}", 7, isUseSharkInTitans());

        // The page is finished before navigating, so it does not stay in the back stack behind the
        // result page.
        finish();
        openKnbWebView();

        // A null or empty paySuccessUrl falls back to a success toast and an error log.
        if (!TextUtils.isEmpty(paySuccessUrl)) {
            Router.getInstance().openUrl(this, paySuccessUrl);
        } else {
            KLToast.create(this, "支付成功", Toast.LENGTH_SHORT).show();
            LogUtils2.logError("BizWebPayActivity onCashierPaySuccess(), paySuccessUrl invalid");
        }
    }

    @Override
    public void onPayFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6469393)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6469393);
            return;
        }

        StatisticsReporter.trackPaySuccess(this, false, 7, isUseSharkInTitans(),
                true, getElapsedTime(), getTradeNo(), false, cashierKey);

        LogUtils2.logError("BizWebPayActivity onCashierPayFailed(), useShark: {1}", 7, isUseSharkInTitans());

        finish();
        openKnbWebView();
        // Failure goes to redrUrl; if it is null or empty, a failure toast is shown instead.
        if (!TextUtils.isEmpty(redrUrl)) {
            Router.getInstance().openUrl(this, redrUrl);
        } else {
            KLToast.create(this, "支付失败", Toast.LENGTH_SHORT).show();
            LogUtils2.logError("BizWebPayActivity onCashierPayFailed(), payFailUrl invalid");
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14322943)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14322943);
            return;
        }
        LogUtils2.logAction("onBackPressed()");
        // Both branches call super.onBackPressed(); they differ only in that a non-empty cancelUrl
        // is opened when canGoBack() returns false.
        if (canGoBack()) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
            if (!TextUtils.isEmpty(cancelUrl)) {
                Router.getInstance().openUrl(this, cancelUrl);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5257100)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5257100);
            return;
        }

        super.onCreate(savedInstanceState);

        LogUtils2.logError("FlowCheckTag:BizWebPayActivity");

        /* 参数注入*/
        RouteInjector.getInstance().inject(this);

        // This must follow injection because it reads tradeNo, and precede startCashierPay, which
        // embeds cashierKey in the URL and the statistics calls.
        cashierKey = CashierUrlCreator.createSessionId(tradeNo);

        /* 收银台支付*/
        startCashierPay();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15104492)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15104492);
            return;
        }

        // The page view is tracked before the superclass resume runs, on every resume.
        StatisticsReporter.trackPageView(this, "page_pay");
        super.onResume();
    }

    /**
     * Milliseconds from getLoadStartTime() to now on SntpClock; for example, a load start of 1,000
     * and a current time of 4,500 give 3,500.
     */
    private long getElapsedTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6991583)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6991583);
        }
        return SntpClock.currentTimeMillis() - getLoadStartTime();
    }

    /**
     * Returns the injected trade number, which is null when the tradeno extra was absent.
     */
    public String getTradeNo() {
        return tradeNo;
    }

}
