/*
 * Payment page that loads a cashier URL in the inherited web view and reacts to the cashier's
 * success or failure callbacks. onCreate injects the route extras, closes with a toast when no
 * bill arrived, derives a session id from the cashier trade number and starts the load. On a
 * result, the metric and tracking are reported first. Then the open-from code and the bill's merge
 * flag pick one of four handlers, and three of them always close the page. Back presses go through
 * web history first, and from the confirm-order screen they may open an order screen before
 * leaving.
 */
package com.priratia.xgfe.android.kmall.payment.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.rentenia.android.toast.KLToast;
import com.meituan.android.time.SntpClock;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.payment.data.annotation.PaymentSource;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqPrePaymentSuccess;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.utils.cashier.CashierUrlCreator;
import com.priratia.xgfe.android.kmall.utils.cat.MonitorReporter;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/pay", needLogin = true, clearTopModel = true)
public final class BizPayActivity extends BasePayWebActivity {

  @ParamInject(key = "key_int_open_from")
  public int openFrom;

  @ParamInject(key = "key_object_pay_bill")
  public KMResPayBill.NWPayBill payBill;

  @ParamInject(key = "key_object_success_info_request")
  public KMReqPrePaymentSuccess successInfoRequest;

  /**
   * Holds a fixed default until onCreate derives it from the trade number; the same value goes
   * into the cashier URL and into every tracking call.
   */
  public String sessionId;

  public BizPayActivity() {
    sessionId = "0000000000000000";
  }

  /**
   * Uses the same recharge-versus-pay split as the result handlers, so a shown cashier and its
   * outcome land under the same reporter.
   */
  private void startPayMonitor() {
    if (isRecharge()) {
      CoreMonitor.rechargeReporter().showCashier();
    } else {
      CoreMonitor.payReporter().showCashier();
    }
  }

  /**
   * Needs a non-null payBill; onCreate calls it only after that check.
   */
  private void startCashierPay() {
    startPayMonitor();
    String targetUrl = CashierUrlCreator
        .createCashierUrl(payBill.getCashierTradeNo(), payBill.getCashierPayToken(),
            isUseSharkInTitans(), sessionId);
    StatisticsReporter.trackPayCashier(this, openFrom, isUseSharkInTitans(), true,
        getCashierTradeNo(), false, sessionId);
    startLoad(targetUrl);
  }

  /**
   * Q 机型，充值结果页，强制退出
   */
  private void forceFinishAfterRechargeResult() {
    boolean isAndroidOver = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    boolean couldCall = !AppModule.getKmallUtils().isInBackground();
    // Nothing happens below Android Q or while the app is in the background; only otherwise does
    // the remote switch decide.
    if (!isAndroidOver || !couldCall) {
      return;
    }
    HornSwitchBean bean = HornConfigModule.getInstance().getHornSwitchConfig();
    // A missing config counts as off, so the page stays open.
    boolean changeWayToCall = bean != null && bean.shouldFinishPayAfterRechargeResult();
    LogUtils2.logError("BizPayActivity forceFinishAfterRechargeResultIfNeed() {0}",
        changeWayToCall);
    if (changeWayToCall) {
      finish();
    }
  }

  private void handleCouponPackageResult() {
    finish();
    LogUtils2.logError("BizPayActivity handleCouponPackagePayResult");
  }

  private void handleDefaultPayResult() {
    finish();
    LogUtils2.logError("BizPayActivity handleDefaultPayResult");
  }

  private void handleMergePayResult(boolean success) {
    finish();
    if (success) {
      CoreMonitor.payReporter().onSuccess();
    } else {
      CoreMonitor.payReporter().onFailure();
    }
    LogUtils2.logError("BizPayActivity handleMergePayResult");
  }

  private void handleRechargePayResult(boolean isSuccess) {
    // The page may close before the recharge result screen opens; successInfoRequest is passed as
    // injected and may be null.
    forceFinishAfterRechargeResult();
    if (isSuccess) {
      CoreMonitor.rechargeReporter().onSuccess();
    } else {
      CoreMonitor.rechargeReporter().onFailure();
    }
    Router.getInstance().openRechargeResult(this, isSuccess, successInfoRequest);
  }

  @Override
  public void onPaySuccess() {
    reportPayResultMetric(true);
    StatisticsReporter.trackPaySuccess(this, true, openFrom, isUseSharkInTitans(), true,
        getPayDuration(), getCashierTradeNo(), false, sessionId);
    LogUtils2.logError("BizPayActivity onCashierPaySuccess(), openFrom: {0}, useShark: {1}",
        openFrom, isUseSharkInTitans());

    // Recharge is tested before merge pay, so a recharge opened with a merged bill still takes the
    // recharge path.
    if (isRecharge()) {
      handleRechargePayResult(true);
    } else if (isMergePay()) {
      handleMergePayResult(true);
    } else if (isCouponPackage()) {
      handleCouponPackageResult();
    } else {
      // Only the default success path opens the generic pay result screen before finishing;
      // default failure just closes.
      XGRouterHelps.getInstance().routeToPayResultByPay(true, "支付成功", payBill.getOrderId(), this);
      handleDefaultPayResult();
    }
  }

  @Override
  public void onPayFailed() {
    reportPayResultMetric(false);
    StatisticsReporter.trackPaySuccess(this, false, openFrom, isUseSharkInTitans(), true,
        getPayDuration(), getCashierTradeNo(), false, sessionId);
    LogUtils2.logError("BizPayActivity onCashierPayFailed(), openFrom: {0}, useShark: {1}",
        openFrom, isUseSharkInTitans());

    if (isRecharge()) {
      handleRechargePayResult(false);
    } else if (isMergePay()) {
      handleMergePayResult(false);
    } else if (isCouponPackage()) {
      handleCouponPackageResult();
    } else {
      handleDefaultPayResult();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Either code is passed back to the caller unchanged and closes the page; other codes get only
    // the base handling.
    if (resultCode == 10088
        || resultCode == 10087) {
      // 将结果码回传给调用方并关闭页面
      setResult(resultCode);
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // Web history is consumed first; the page is left only when there is nothing to go back to.
    if (canGoBack()) {
      super.onBackPressed();
      return;
    }
    // From confirm order, a merged bill leads to the order list with argument 3 and a single bill
    // to its order detail, before the page itself goes back.
    if (isConfirmOrder()) {
      if (payBill.isMergePay()) {
        Router.getInstance().openOrderList(3, this);
      } else {
        Router.getInstance().openOrderDetail(payBill.getOrderId(), true, this);
      }
    }
    // Errors from the base back handling or the transition are logged instead of being thrown.
    try {
      super.onBackPressed();
      overridePendingTransition(R.anim.l_r_in, R.anim.l_r_out);
    } catch (Throwable e) {
      LogUtils2.logError("onBackPressed() error, {0}", e);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtils2.logError("FlowCheckTag:BizPayActivity");
    // Must run before payBill is read; without it the fields keep their defaults and the null
    // check below would close the page.
    RouteInjector.getInstance().inject(this);
    if (payBill == null) {
      LogUtils2.logError("支付参数异常，来源: {0}", openFrom);
      KLToast.create(this, "支付失败，参数异常", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    // Replaces the default id before startCashierPay, so the URL and tracking share the derived
    // value.
    sessionId = CashierUrlCreator.createSessionId(payBill.getCashierTradeNo());
    startCashierPay();
  }

  @Override
  public void onResume() {
    StatisticsReporter.trackPageView(this, "page_pay");
    super.onResume();
  }

  public String getCashierTradeNo() {
    // Gives an empty string when no bill is present, so tracking never receives null.
    return Optional.ofNullable(payBill).map(KMResPayBill.NWPayBill::getCashierTradeNo).orElse("");
  }

  private boolean isMergePay() {
    return payBill != null && payBill.isMergePay();
  }

  private boolean isConfirmOrder() {
    return openFrom == PaymentSource.CONFIRM_ORDER;
  }

  private boolean isCouponPackage() {
    return openFrom == PaymentSource.COUPON_PACKAGE;
  }


  private boolean isRecharge() {
    return openFrom == PaymentSource.RECHARGE;
  }

  /**
   * Only measureValue depends on the outcome: 10200 on success, 10400 on failure. Every other
   * argument is the same for both.
   */
  private void reportPayResultMetric(boolean isPaySuccess) {
    int measureValue;
    if (isPaySuccess) {
      measureValue = 10200;
    } else {
      measureValue = 10400;
    }
    MonitorReporter.getInstance()
        .reportPv(
            SntpClock.currentTimeMillis(),
            "pay",
            0,
            8,
            measureValue, 0, 0, 0);
  }

  private long getPayDuration() {
    // Milliseconds since the load start, e.g. a start at 1000 and a current time of 4500 give
    // 3500.
    return SntpClock.currentTimeMillis() - getLoadStartTime();
  }

}
