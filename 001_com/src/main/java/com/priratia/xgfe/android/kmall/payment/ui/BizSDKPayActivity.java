/*
 * Runs one payment through the business pay SDK for a bill supplied by the router, then routes the
 * user based on the outcome. onCreate fills the annotated fields through RouteInjector and
 * finishes at once if there is no bill. Otherwise startPay reports that the cashier was shown and
 * calls MTBizPayManager.pay, whose callback feeds handleCashierResult. A canceled result leaves
 * through onBackPressed. Any other result is reported and then dispatched on openFrom and the
 * merge flag to the recharge, merge, coupon-package or default handler.
 */
package com.priratia.xgfe.android.kmall.payment.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.rentenia.android.toast.KLToast;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.payment.PaymentContext;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqPrePaymentSuccess;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.cat.MonitorReporter;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/pay/v3", clearTopModel = true, needLogin = true)
/**
 * 商业支付 SDK 的收银页面
 */
public class BizSDKPayActivity extends StatusBarBaseActivity {
  @ParamInject(key = "key_object_pay_bill")
  public KMResPayBill.NWPayBill payBill;
  @ParamInject(key = "key_int_open_from")
  public int openFrom;
  @ParamInject(key = "key_object_success_info_request")
  public KMReqPrePaymentSuccess successInfoRequest;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtils2.logError("FlowCheckTag:BizSDKPayActivity");
    // Must run after super.onCreate and before the null check, because the check reads payBill.
    // openFrom stays 0 if no extra was passed.
    RouteInjector.getInstance().inject(this);
    // Later handlers dereference payBill without checks, so a missing bill ends the page here,
    // before the SDK is called.
    if (payBill == null) {
      LogUtils2.logError("支付参数异常，来源: {0}", openFrom);
      KLToast.create(this, "支付失败，参数异常", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    startPay();
  }

  @Override
  public void onResume() {
    StatisticsReporter.trackPageView(this, "page_pay");
    super.onResume();
  }

  private boolean isMergePayBill() {
    return payBill != null && payBill.isMergePay();
  }

  private boolean isOpenFromType3() {
    return openFrom == 3;
  }

  private boolean isOpenFromType6() {
    return openFrom == 6;
  }

  private boolean isOpenFromType1() {
    return openFrom == 1;
  }

  private void handlePayCallback(CashierResult result) {
    handleCashierResult(result);
  }

  /**
   * These are the status values passed to reportPv: 10200 when success is true and 10400
   * otherwise.
   */
  private static final int PAY_RESULT_SUCCESS = 10200;

  private static final int PAY_RESULT_FAIL = 10400;


  private static final String KUAILV_APPID = "27";
  private static final String KUAILV_CHANNEL = "kuailv";
  private static final String KUAILV_VERSION_NAME = "4.46.1";

  /**
   * For example, success=false sends status 10400 under "pay", stamped with the time from
   * SntpClock rather than the device clock.
   */
  private void reportPayResult(boolean success) {
    int status = success ? PAY_RESULT_SUCCESS : PAY_RESULT_FAIL;
    // 统一监控支付结果
    MonitorReporter.getInstance().reportPv(
        SntpClock.currentTimeMillis(),
        "pay",
        0,
        8,
        status,
        0,
        0, 0);
  }

  private void handleCashierResult(@NonNull CashierResult cashierResult) {
    // Takes the bill's trade number, token, order id, pay id and merge flag, plus openFrom, so the
    // payment context carries everything the result handlers need.
    PaymentContext.DialogConfig dialogConfig = new PaymentContext.DialogConfig(
      payBill.getCashierTradeNo(),
      payBill.getCashierPayToken(),
      payBill.getOrderId(),
      payBill.getPayId(),
      openFrom,
        payBill.isMergePay());
    PaymentContext paymentContext = new PaymentContext(cashierResult, dialogConfig, null, null, successInfoRequest);
    // 用户退出收银台
    if (cashierResult.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_CANCELED) {
      LogUtils2.logAction("BizSDKPay," + "退出收银台");
      onBackPressed();
      return;
    }
    LogUtils2.logAction("BizSDKPay, resultInfo:{0}", cashierResult.toString());
    handlePaymentResult(paymentContext);
  }

  private void handlePaymentResult(PaymentContext paymentContext) {
    if (paymentContext == null || paymentContext.config == null) {
      return;
    }
    // Only SUCCESS counts as success. Every other value except CANCELED, which was filtered out
    // earlier, is reported and handled as a failure.
    boolean success = paymentContext.cashierResult.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS;
    LogUtils2.logError("BizSDKPay result:{0}, {1}", success, paymentContext.config.retryCount);
    reportPayResult(success);
    // The order of these checks matters. A merged bill opened with openFrom 1 is handled as a
    // recharge. The coupon path records the outcome only through reportPayResult; the default path
    // also opens the pay result page on success.
    if (isOpenFromType1()) {  //充值
      handleFlowPayResult(success);
    } else if (isMergePayBill()) {  //合并支付
      handleMergePayResult(success);
    } else if (isOpenFromType6()) {
      handleCouponPackagePayResult();
    } else {
      // The pay result page is opened only on success, but the page finishes in both cases.
      if (success) {
        XGRouterHelps.getInstance().routeToPayResultByPay(true, "支付成功", payBill.getOrderId(), this);
      }
      handleDefaultPayResult();
    }
  }

  /**
   * 结束页面并上报合并支付的结果
   */
  private void handleMergePayResult(boolean isSuccess) {
    // finish() does not stop this method, so the reporter call and the log still run afterwards.
    finish();
    if (isSuccess) {
      CoreMonitor.payReporter().onSuccess();
    } else {
      CoreMonitor.payReporter().onFailure();
    }
    LogUtils2.logError("BizSDKPayActivity handleMergePayResult");
  }


  /**
   * Android Q 及以上且开关打开时，收到充值结果后直接结束页面
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private void finishAfterRechargeResultIfNeeded() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9268125)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9268125);
      return;
    }
    // Both conditions are required: Android Q or later, and the app not in the background. In any
    // other case the page stays open.
    boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    boolean isKab = !AppModule.getKmallUtils().isInBackground();
    if (!isAndroidQ || !isKab) {
      return;
    }
    HornSwitchBean hornSwitchConfig = HornConfigModule.getInstance()
        .getHornSwitchConfig();
    // A missing horn config counts as switched off, so the page is not finished.
    boolean shouldFinishAfterRechargeResult = hornSwitchConfig != null && hornSwitchConfig
        .shouldFinishPayAfterRechargeResult();
    LogUtils2.logError("BizSDKPay forceFinishAfterRechargeResultIfNeed() {0}", shouldFinishAfterRechargeResult);
    if (shouldFinishAfterRechargeResult) {
      finish();
    }
  }

  private void handleCouponPackagePayResult() {
    finish();
    LogUtils2.logError("BizSDKPayActivity handleCouponPackagePayResult");
  }

  private void handleDefaultPayResult() {
    finish();
    LogUtils2.logError("BizSDKPayActivity handleDefaultPayResult");
  }

  private void handleFlowPayResult(boolean isSuccess) {
    // 按需结束页面，上报充值结果后跳转结果页
    finishAfterRechargeResultIfNeeded();
    if (isSuccess) {
      CoreMonitor.rechargeReporter().onSuccess();
    } else {
      CoreMonitor.rechargeReporter().onFailure();
    }
    // The recharge result page opens for success and for failure alike. It receives
    // successInfoRequest, which may be null if the extra was absent.
    Router.getInstance().openRechargeResult(this, isSuccess, successInfoRequest);
  }

  /**
   * Uses the same openFrom 1 split as handlePaymentResult, so the cashier-shown event and the
   * later outcome go to the same reporter.
   */
  private void reportPayStart() {
    if (isOpenFromType1()) {
      CoreMonitor.rechargeReporter().showCashier();
    } else {
      CoreMonitor.payReporter().showCashier();
    }
  }


  private void startPay() {
    reportPayStart();
    try {
      // The trade number and token come from the bill. The app id, channel and version are fixed
      // constants, and the user token is read at call time. The result arrives later through the
      // lambda.
      MTBizPayManager.INSTANCE.pay(
          payBill.getCashierTradeNo(),
          payBill.getCashierPayToken(),
          KUAILV_APPID,
          KUAILV_CHANNEL,
          KUAILV_VERSION_NAME,
          UserManager.getInstance().getUserToken(),
          cashierResult -> {
        handlePayCallback(cashierResult);
      });
    } catch (Exception e) {
      LogUtils2.logError("BizSdkPay call pay, failed:{0}", e);
      String errorMsg = getString(R.string.pay_error_tip_invalid_params);
      if (!TextUtils.isEmpty(e.getMessage())) {
        // If the message is non-empty, it is appended to the tip after a platform line separator,
        // for example "<tip>" + line break + "bad token". Otherwise the tip is shown on its own.
        errorMsg = String.format("%s%n%s", getString(R.string.pay_error_tip_invalid_params), e.getMessage());
      }
      KLToast.create(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 特定结果码透传给上一页面并结束当前页面
    if (resultCode == 10088 || resultCode == 10087) {
      setResult(resultCode);
      finish();
    }
  }


  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onBackPressed() {
    // For openFrom 3, a destination page is opened before the normal back handling: the order list
    // with argument 3 for merged bills, or the order detail for single bills.
    if (isOpenFromType3()) {
      if (payBill.isMergePay()) {
        Router.getInstance().openOrderList(3, this );
      } else {
        Router.getInstance().openOrderDetail(payBill.getOrderId(), true, this);
      }
    }
    // Any Throwable from the default back handling is logged instead of thrown. The slide
    // transition is applied only if super.onBackPressed returns normally.
    try {
      super.onBackPressed();
      overridePendingTransition(R.anim.l_r_in, R.anim.l_r_out);
    } catch (Throwable throwable) {
      LogUtils2.logError("onBackPressed() error, {0}", throwable);
    }
  }
}
