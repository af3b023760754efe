/*
 * Gives app code one entry point for monitoring. Static getters hand out the shared login, pay and
 * recharge reporters. The cart, pay and submit-order methods each build a fresh anonymous
 * BaseReportEvent, set its action and state, add params and report it at once. Because report
 * fires only once per instance, every record gets a new event object.
 */
package com.priratia.xgfe.android.kmall.component.coremonitor;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.component.coremonitor.login.LoginReporter;
import com.priratia.xgfe.android.kmall.component.coremonitor.login.LoginReporterImpl;
import com.priratia.xgfe.android.kmall.component.coremonitor.pay.PayCallback;
import com.priratia.xgfe.android.kmall.component.coremonitor.pay.PayReporter;
import com.priratia.xgfe.android.kmall.component.coremonitor.recharge.RechargeCallback;
import com.priratia.xgfe.android.kmall.component.coremonitor.recharge.RechargeReporter;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;

public final class CoreMonitor {
    static {
        b.c(-2582769636828762058L);
    }
  @NonNull
  public static LoginReporter loginReporter() {
    return LoginReporterImpl.getInstance();
  }

  @NonNull
  public static PayCallback payReporter() {
    return PayReporter.getInstance();
  }

  @NonNull
  public static RechargeCallback rechargeReporter() {
    return RechargeReporter.getInstance();
  }

  /**
   * Created eagerly with the class; it has no fields, so all callers share it without setup.
   */
  private static final CoreMonitor INSTANCE = new CoreMonitor();

  /** The cart button's monitor: each record goes out as "mon/cart/<state>" with the goods id. */
  @NonNull
  public static CoreMonitor getInstance() {
    return INSTANCE;
  }

  public void recordAddToCart(Long goodsId) {
    cartEvent("add", goodsId).report();
  }

  public void recordRemoveFromCart(Long goodsId) {
    cartEvent("remove", goodsId).report();
  }

  public void recordCountUpdate(Long goodsId) {
    cartEvent("update", goodsId).report();
  }

  public void recordCartShow(Long goodsId) {
    cartEvent("show", goodsId).report();
  }

  public void recordCartChange(Long goodsId) {
    cartEvent("change", goodsId).report();
  }

  public void recordError(Long goodsId, Throwable throwable) {
    // The fail record also carries the throwable, turned into text by ErrorMessages, under
    // "error".
    cartEvent("fail", goodsId).addParam("error", ErrorMessages.getNetworkErrorMessage(throwable)).report();
  }

  /**
   * The event is an anonymous subclass because BaseReportEvent is abstract. For goodsId 42 and
   * state "add" the record is "mon/cart/add" with goodsId "42"; a null goodsId becomes the text
   * "null".
   */
  private static BaseReportEvent cartEvent(String state, Long goodsId) {
    return new BaseReportEvent("cart") { }.withState(state).addParam("goodsId", String.valueOf(goodsId));
  }

  /** The pay page is up: goes out as "mon/pay/pageCreated". */
  public void markPayPageCreated() {
    new BaseReportEvent("pay") { }.withState("pageCreated").report();
  }

  /** A balance pay starts (its password is in): goes out as "mon/pay/start". */
  public void markStart() {
    new BaseReportEvent("pay") { }.withState("start").report();
  }

  /** The order submit: goes out as "mon/submitOrder/start" and "mon/submitOrder/fail" with the message. */
  @NonNull
  public static SubmitOrderTracker submitOrderTracker() {
    // Each call returns a new tracker; trackers keep no state, so one can be used for several
    // records.
    return new SubmitOrderTracker();
  }

  /** A pay of a new order: goes out as "mon/pay/start" with its payment type. */
  @NonNull
  public static PayTracker payTracker() {
    return new PayTracker();
  }

  public static final class SubmitOrderTracker {
    public void start() {
      new BaseReportEvent("submitOrder") { }.withState("start").report();
    }

    public void fail(String message) {
      new BaseReportEvent("submitOrder") { }.withState("fail").addParam("error", message).report();
    }
  }

  public static final class PayTracker {
    /**
     * Shares the "mon/pay/start" path with markStart but adds the payment type as text, so 3
     * becomes "3".
     */
    public void start(int paymentType) {
      new BaseReportEvent("pay") { }.withState("start").addParam("paymentType", String.valueOf(paymentType)).report();
    }
  }
}
