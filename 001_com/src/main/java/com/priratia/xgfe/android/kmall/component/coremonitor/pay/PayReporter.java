/*
 * Turns payment-flow callbacks into PayMonitor reports. Each PayCallback method maps to one or two
 * state strings, which go through reportStatus into reportError. There a fresh PayMonitor gets the
 * state and an optional "error" param, and is then reported. The shared instance comes from a
 * lazily initialised holder class. The reporter keeps no state of its own, so calls in any order
 * simply send their events in that order.
 */
package com.priratia.xgfe.android.kmall.component.coremonitor.pay;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.rentenia.android.utils.ObjectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.coremonitor.BaseReportEvent;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;

public final class PayReporter implements PayCallback {

  /**
   * Every method first asks PatchProxy whether this redirect takes the call; if it does, the call
   * is dispatched there and the method body below does not run.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(-1155038729630658592L);
  }

  public PayReporter() {
  }

  @NonNull
  public static PayReporter getInstance() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = PayReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 3077119)) {
      return (PayReporter) PatchProxy.accessDispatch(args, null, redirect, 3077119);
    }
    // The holder class is initialised, and its INSTANCE built, on the first call here; the public
    // constructor still allows other instances.
    return PayReporterHolder.getInstance();
  }

  private static boolean shouldReportError(Throwable throwable, BaseReportEvent event) {
    Object[] args = {throwable, event};
    ChangeQuickRedirect redirect = PayReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 14407613)) {
      return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 14407613);
    }
    // Decides whether addParamIf attaches "error"; the outcome rests on ObjectUtils.isNotNull for
    // the throwable, and reportStatus always passes null here.
    return ObjectUtils.isNotNull(throwable);
  }

  private void reportError(@NonNull final String state, @Nullable final Throwable throwable) {
    Object[] args = {state, throwable};
    ChangeQuickRedirect redirect = PayReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 1414443)) {
      PatchProxy.accessDispatch(args, this, redirect, 1414443);
      return;
    }
    // getNetworkErrorMessage runs before addParamIf checks the predicate, so it is also called
    // with a null throwable on plain status reports.
    new PayMonitor()
      .withState(state)
      .addParamIf("error", ErrorMessages.getNetworkErrorMessage(throwable),
        baseReportEvent -> shouldReportError(throwable, baseReportEvent))
      .report();
  }

  private void reportStatus(@NonNull final String state) {
    Object[] args = {state};
    ChangeQuickRedirect redirect = PayReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 8642002)) {
      PatchProxy.accessDispatch(args, this, redirect, 8642002);
      return;
    }
    // Plain states share the error path, with a null throwable.
    reportError(state, null);
  }

  @Override
  public void showCashier() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = PayReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14804367)) {
      PatchProxy.accessDispatch(args, this, redirect, 14804367);
      return;
    }
    reportStatus("cashier");
  }

  @Override
  public void showCashierFromWeb() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = PayReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 375776)) {
      PatchProxy.accessDispatch(args, this, redirect, 375776);
      return;
    }
    reportStatus("cashierFromWeb");
  }

  @Override
  public void onSuccess() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = PayReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 13997351)) {
      PatchProxy.accessDispatch(args, this, redirect, 13997351);
      return;
    }
    // Sends two events in order: "suc2" through reportSuccess, then "suc2Cashier".
    reportSuccess(2);
    reportStatus("suc2Cashier");
  }

  @Override
  public void onFailure() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = PayReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 13138118)) {
      PatchProxy.accessDispatch(args, this, redirect, 13138118);
      return;
    }
    // Failure also sends two events, "fail2" then "fail2Cashier".
    reportStatus("fail2");
    reportStatus("fail2Cashier");
  }

  public void reportSuccess(int result) {
    Object[] args = {Integer.valueOf(result)};
    ChangeQuickRedirect redirect = PayReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 12128357)) {
      PatchProxy.accessDispatch(args, this, redirect, 12128357);
      return;
    }
    // The table is rebuilt on each call; a capacity of 4 fits its four codes.
    SparseArray<String> stateMap = new SparseArray<>(4);
    stateMap.put(1, "suc1");
    stateMap.put(2, "suc2");
    stateMap.put(5, "suc5");
    stateMap.put(6, "suc6");
    // Unknown codes fall back to an empty state: reportSuccess(2) sends "suc2", while
    // reportSuccess(3) sends an event whose state is "".
    reportStatus(stateMap.get(result, ""));
  }

  private static class PayReporterHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built when the holder class is first used, which the JVM does once and thread-safely.
     */
    public static final PayReporter INSTANCE = new PayReporter();

    public static PayReporter getInstance() {
      return INSTANCE;
    }
  }
}
