/*
 * Provides the shared base for prepayment dialogs. Each dialog cannot be cancelled by the user,
 * holds a pay view model that the creator sets before showing it, and reports a page view each
 * time it starts, using the page name its subclass supplies. The show and dismiss wrappers log
 * failures instead of throwing them. A static table maps the host activity's class name, or an MRN
 * bundle name, to a numeric source type that subclasses look up. Every method first asks
 * PatchProxy whether a patch installed on quickRedirect handles the call; if one does, the method
 * dispatches to it and returns.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui.dialog;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.mmp.MMPHomeActivity;
import com.priratia.xgfe.android.kmall.order.ui.activity.ConfirmOrderActivity;
import com.priratia.xgfe.android.kmall.order.ui.activity.OrderDetailActivity;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.PrePaymentPayViewModel;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public abstract class PrepaymentBaseDialog extends DialogFragment {
  /**
   * Patch hook that PatchProxy checks at the start of each method of this class. When a patch is
   * present, the patched code runs and the body below it is skipped.
   */
  public static ChangeQuickRedirect quickRedirect;
  // Maps the calling page (activity class or MRN entry name) to the source type used by the set-password route
  protected static final Map<String, Integer> sourceTypes;

  static {
    // Activity class names and plain bundle-name strings share one map. So "order-preview" yields
    // the same 1 as ConfirmOrderActivity, and both home activities yield 2. Looking up an unlisted
    // key yields null, which callers must handle.
    sourceTypes = new HashMap<>();

    sourceTypes.put(ConfirmOrderActivity.class.getName(), 1);
    sourceTypes.put(MMPHomeActivity.class.getName(), 2);
    sourceTypes.put(HomeActivity.class.getName(), 2);
    sourceTypes.put(OrderDetailActivity.class.getName(), 3);
    sourceTypes.put("order-preview", 1);
    sourceTypes.put("order-detail", 3);
    sourceTypes.put("cart-coupon", 4);
  }
  /**
   * The constructor does not set this field; it stays null until setPayViewModel is called. It is
   * a plain field rather than a fragment argument, so a dialog the framework recreates from saved
   * state starts without it.
   */
  protected PrePaymentPayViewModel payViewModel;

  public PrepaymentBaseDialog() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "");
      return;
    }
    // Back presses and taps outside the dialog do not close it, so the user has to pick one of the
    // dialog's own buttons.
    setCancelable(false);
  }

  public void setPayViewModel(PrePaymentPayViewModel viewModel) {
    payViewModel = viewModel;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (PatchProxy.isSupport(new Object[]{dialog}, this, quickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{dialog}, this, quickRedirect, false, "");
      return;
    }
    super.onDismiss(dialog);
    LogUtils.debug("{0} onDismiss()", getClass().getSimpleName());
  }

  @Override
  public void onStart() {

    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "");
      return;
    }
    super.onStart();
    // Runs on every onStart, so a dialog that returns to the foreground reports another page view.
    StatisticsReporter.trackPageView(this, getPageName());
  }

  public abstract String getPageName();

  public void show(FragmentManager manager, String tag) {
    if (PatchProxy.isSupport(new Object[]{manager, tag}, this, quickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{manager, tag}, this, quickRedirect, false, "");
      return;
    }

    try {
      // super.show commits a fragment transaction, which can throw, for example, after the host
      // has saved its state. Catching Throwable logs the failure and leaves the dialog unshown
      // instead of crashing the host.
      super.show(manager, tag);
    } catch (Throwable e) {
      LogUtils.error("{0} show() error, {1}", getClass().getSimpleName(), e);
    }
  }

  public void dismiss() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "");
      return;
    }
    try {
      // Same guard for closing the dialog: if the fragment's state no longer allows a dismiss, the
      // call logs an error instead of throwing.
      super.dismiss();
    } catch (Throwable e) {
      LogUtils.error("{0} dismiss() error, {1}", getClass().getSimpleName(), e);
    }
  }

  public void unsubscribeQuietly(Subscription subscription){
    if (PatchProxy.isSupport(new Object[]{subscription}, this, quickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{subscription}, this, quickRedirect, false, "");
      return;
    }
    // A null or already-unsubscribed subscription is left alone, so callers need not check it
    // first.
    if (subscription != null && !subscription.isUnsubscribed())
      subscription.unsubscribe();
  }
}
