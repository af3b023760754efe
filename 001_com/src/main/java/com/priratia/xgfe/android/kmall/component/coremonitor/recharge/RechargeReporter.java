/*
 * Turns recharge-flow callbacks into RechargeMonitor reports, one event per callback. showCashier,
 * onSuccess and onFailure each pass a fixed state to reportStatus, which goes through reportError
 * with a null throwable. reportError builds a fresh RechargeMonitor, adds the "error" param only
 * when shouldReportError allows it, and reports it. A lazily initialised holder supplies the
 * shared instance, and no state is kept between calls.
 */
package com.priratia.xgfe.android.kmall.component.coremonitor.recharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rentenia.android.utils.ObjectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.coremonitor.BaseReportEvent;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;

public final class RechargeReporter implements RechargeCallback {

  /**
   * Each method checks this through PatchProxy; when the redirect takes the call, dispatch happens
   * there and the local body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(-1871462599847595693L);
  }

  public RechargeReporter() {
  }

  @NonNull
  public static RechargeReporter getInstance() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = RechargeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 12542748)) {
      return (RechargeReporter) PatchProxy.accessDispatch(args, null, redirect, 12542748);
    }
    // The first call initialises the holder class and its INSTANCE; other instances can still come
    // from the public constructor.
    return RechargeReporterHolder.getInstance();
  }

  private static boolean shouldReportError(Throwable throwable, BaseReportEvent event) {
    Object[] args = {throwable, event};
    ChangeQuickRedirect redirect = RechargeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 10055083)) {
      return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 10055083);
    }
    return ObjectUtils.isNotNull(throwable);
  }

  private void reportError(@NonNull final String state, @Nullable final Throwable throwable) {
    Object[] args = {state, throwable};
    ChangeQuickRedirect redirect = RechargeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 4421371)) {
      PatchProxy.accessDispatch(args, this, redirect, 4421371);
      return;
    }
    // The error message is computed eagerly, even for a null throwable, while addParamIf only
    // gates whether it is attached.
    new RechargeMonitor()
      .withState(state)
      .addParamIf("error", ErrorMessages.getNetworkErrorMessage(throwable),
        baseReportEvent -> shouldReportError(throwable, baseReportEvent))
      .report();
  }

  private void reportStatus(@NonNull final String state) {
    Object[] args = {state};
    ChangeQuickRedirect redirect = RechargeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 10826795)) {
      PatchProxy.accessDispatch(args, this, redirect, 10826795);
      return;
    }
    // States without an error reuse the error path; with the null throwable, the decision is left
    // to shouldReportError.
    reportError(state, null);
  }

  @Override
  public void showCashier() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = RechargeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 12252136)) {
      PatchProxy.accessDispatch(args, this, redirect, 12252136);
      return;
    }
    reportStatus("cashier");
  }

  @Override
  public void onSuccess() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = RechargeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 4051651)) {
      PatchProxy.accessDispatch(args, this, redirect, 4051651);
      return;
    }
    // Unlike PayReporter, success and failure here each send a single event: "suc" or "fail".
    reportStatus("suc");
  }

  @Override
  public void onFailure() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = RechargeReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 11851696)) {
      PatchProxy.accessDispatch(args, this, redirect, 11851696);
      return;
    }
    reportStatus("fail");
  }

  private static final class RechargeReporterHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once, on first use of the holder class; JVM class initialisation makes this
     * thread-safe.
     */
    public static final RechargeReporter INSTANCE = new RechargeReporter();

    public static RechargeReporter getInstance() {
      return INSTANCE;
    }
  }
}
