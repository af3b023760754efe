/*
 * Binds and unbinds AfterSaleReasonLayout's tvChooseReason, searching the layout itself for the
 * view.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.reason;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public final class AfterSaleReasonLayout_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * This field is cleared by unbind, so any later unbind call returns at once.
   */
  public AfterSaleReasonLayout target;

  @UiThread
  public AfterSaleReasonLayout_ViewBinding(AfterSaleReasonLayout target) {
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "");
      return;
    }
  }

  /**
   * findRequiredViewAsType fails when R.id.tvChooseReason is missing or is not a TextView, and
   * names the field in its failure message.
   */
  @UiThread
  public AfterSaleReasonLayout_ViewBinding(AfterSaleReasonLayout target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "");
      return;
    }
    this.target = target;

    target.tvChooseReason = Utils.findRequiredViewAsType(source, R.id.tvChooseReason, "field 'tvChooseReason'", TextView.class);
  }

  /**
   * Drops the layout's reference to its TextView, so the field reads null until the layout is
   * bound again.
   */
  @Override
  public void unbind() {
    AfterSaleReasonLayout target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.tvChooseReason = null;
  }

}
