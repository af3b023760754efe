/*
 * Runs a payment through the MTBizPayManager cashier and then routes the user on. onCreate injects
 * the intent parameters, then startPay passes the trade number, pay token and user token to the
 * SDK, whose callback goes through onPayResult to onCashierResult. A cancel is handled as a back
 * press, which closes the page and opens the cancel URL. Any other result closes the page, opens
 * the knb web view route when closeSourcePage is set, then opens the success or redirect URL, or
 * shows a toast if that URL is empty.
 */
package com.priratia.xgfe.android.kmall.payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.privacy.aop.PrivacyAop;
import com.rentenia.android.toast.KLToast;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.RouterManager;
import com.priratia.xgfe.android.kmall.mmp.OrderDetailDeepLink;
import com.priratia.xgfe.android.kmall.payment.PaymentContext;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

/**
 * 收银台支付：BizPaySDK方式
 */
@Route(path = "/mall/page/webPay/v3", clearTopModel = true, needLogin = true)
public class BizSDKWebPayActivity extends StatusBarBaseActivity {

    /**
     * Robust hook shared by every method below: each one first asks PatchProxy whether a patch
     * covers it, and if so runs the patch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by the generated injector from the extra with the same key; null when that extra is
     * absent.
     */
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
    /**
     * When true, closing after a result also navigates to the knb web view route.
     */
    @ParamInject(key = "close_source_page")
    public boolean closeSourcePage;

    static {
        com.meituan.android.paladin.b.c(-4991935928329444436L);
    }

    private void openKnbWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1600403)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1600403);
            return;
        }
        if (closeSourcePage) {
            RouterManager.getInstance().navigate("/mall/page/knbWebView");
        }
    }

    /**
     * Turns a finished, non-canceled payment into navigation: it picks the success or failure
     * branch, closes this page, and opens the matching URL.
     */
    private void handlePayResult(PaymentContext paymentContext) {
        if (PatchProxy.isSupport(new Object[]{paymentContext}, this, changeQuickRedirect, 10970618)) {
            PatchProxy.accessDispatch(new Object[]{paymentContext}, this, changeQuickRedirect, 10970618);
            return;
        }
        if (paymentContext == null) {
            return;
        }
        // Only CASHIER_RESULT_VALUE_SUCCESS counts as success; every other value reaching here
        // takes the failure branch and opens redrUrl.
        boolean result = paymentContext.cashierResult.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS;
        LogUtils2.logError("BizSDKWebPay result:{0},", result, 7);
        // The page is finished before the follow-up navigation starts, so it does not stay in the
        // back stack behind the result page.
        finish();
        openKnbWebView();
        if (result) {
            // A null or empty paySuccessUrl falls back to a success toast plus an error log.
            if (!TextUtils.isEmpty(paySuccessUrl)) {
                Router.getInstance().openUrl(this, paySuccessUrl);
            } else {
                KLToast.create(this, "支付成功", Toast.LENGTH_SHORT).show();
                LogUtils2.logError("BizSDKWebPay ok, paySuccessUrl invalid");
            }
        } else {
            if (!TextUtils.isEmpty(redrUrl)) {
                Router.getInstance().openUrl(this, redrUrl);
            } else {
                KLToast.create(this, "支付失败", Toast.LENGTH_SHORT).show();
                LogUtils2.logError("BizSDKWebPay failed), payFailUrl invalid");
            }
        }
    }

    /**
     * Opens cancelUrl after the user backs out; a null or empty cancelUrl opens nothing.
     */
    private void openCancelUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 104813)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 104813);
            return;
        }
        if (!TextUtils.isEmpty(cancelUrl)) {
            // handleUrl's return value reports whether it consumed the URL, so the generic router
            // below only runs when it did not.
            boolean result = OrderDetailDeepLink.handleUrl(this, cancelUrl);
            if (!result) {
                // 未处理，需要自己跳转
                Router.getInstance().openUrl(this, cancelUrl);
            }
        }
    }

    /**
     * Receives each cashier result from the SDK callback and wraps it in a PaymentContext before
     * dispatching on the result value.
     */
    private void onCashierResult(@NonNull CashierResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 11247266)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 11247266);
            return;
        }

        // The dialog config carries only the trade number and token; the three -1 values and false
        // are fixed here whatever the result is.
        PaymentContext.DialogConfig dialogConfig = new PaymentContext.DialogConfig(
                getTradeNo(), payToken, -1, -1, -1, false);
        PaymentContext paymentContext = new PaymentContext(result, dialogConfig,
                null, null, null);

        // A cancel goes through onBackPressed, so the page closes and cancelUrl opens exactly as
        // if the user had pressed back.
        if (result.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_CANCELED) {
            LogUtils2.logAction("BizSDKWebPay,退出收银台");
            onBackPressed();
        } else {
            LogUtils2.logAction("BizSDKWebPay,resultInfo:{0}", result.toString());
            handlePayResult(paymentContext);
        }
    }

    /**
     * Calls the SDK cashier with the injected tradeNo and payToken, so it must run after
     * injection.
     */
    private void startPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 789701)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 789701);
            return;
        }

        // The cashier display is reported before the SDK call, so it is counted even when pay()
        // throws.
        CoreMonitor.payReporter().showCashierFromWeb();

        try {
            // The user token is read at call time, and the callback forwards each CashierResult to
            // onPayResult.
            MTBizPayManager.INSTANCE.pay(
                    getTradeNo(),
                    payToken,
                    "YOUR_BIZ_ID",
                    "YOUR_APP_NAME",
                    "4.46.1",
                    UserManager.getInstance().getUserToken(),
                    changeQuickRedirect -> onPayResult(changeQuickRedirect));
        } catch (Exception e) {
            LogUtils2.logError("BizSdkWebPay call pay, failed:{0}", e);
            String defMsg = getString(R.string.pay_error_tip_invalid_params);
            // If the exception has no message, the toast shows only the invalid-params tip.
            // Otherwise the tip and the message are joined by the platform line separator; for
            // example, the message "bad token" gives the tip, a newline, then "bad token".
            String extraMsg = TextUtils.isEmpty(e.getMessage()) ? defMsg : String.format("%s%n%s",
                    getString(R.string.pay_error_tip_invalid_params), e.getMessage());
            KLToast.create(getApplicationContext(), extraMsg, Toast.LENGTH_SHORT).show();
            // Any exception from pay() ends the page after the toast.
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 2425520)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 2425520);
            return;
        }

        // PrivacyAop brackets the result handling: the before hook runs first and the after hook
        // runs last, including when the page finishes for the two codes below.
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(requestCode, resultCode, data);

        // Only result codes 10088 and 10087 are passed back to the caller with setResult and close
        // this page; any other code leaves it open.
        if (resultCode == 10088 || resultCode == 10087) {
            setResult(resultCode);
            finish();
        }
        PrivacyAop.afterActivityResult();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4183721)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4183721);
            return;
        }

        LogUtils2.logAction("onBackPressed()");
        // The back press is handled first, and the cancel destination opens only after the page
        // has been told to finish.
        super.onBackPressed();
        openCancelUrl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11083374)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11083374);
            return;
        }

        super.onCreate(savedInstanceState);

        LogUtils2.logError("FlowCheckTag:BizSDKWebPayActivity");

        // Injection must come before startPay, which reads tradeNo and payToken from the injected
        // fields; otherwise the SDK would be called with null values.
        RouteInjector.getInstance().inject(this);

        /* 收银台支付*/
        startPay();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2184849)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2184849);
            return;
        }

        // The page view is tracked before the superclass resume runs, and on every resume, not
        // only the first.
        StatisticsReporter.trackPageView(this, "page_pay");
        super.onResume();
    }

    private void onPayResult(CashierResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 9795793)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 9795793);
            return;
        }
        // A separate patchable entry point for SDK callbacks; all the handling happens in
        // onCashierResult.
        onCashierResult(result);
    }

    /**
     * Returns the injected trade number, which is null when the tradeno extra was missing.
     */
    public String getTradeNo() {
        return tradeNo;
    }

}
