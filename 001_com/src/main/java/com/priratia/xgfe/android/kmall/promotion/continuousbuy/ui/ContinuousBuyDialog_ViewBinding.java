/*
 * Binds a ContinuousBuyDialog's continuousBuyView by looking up R.id.view_continuous_buy under a
 * source view, and unbind clears it again.
 */
package com.priratia.xgfe.android.kmall.promotion.continuousbuy.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ContinuousBuyDialog_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public ContinuousBuyDialog target;

  @UiThread
  public ContinuousBuyDialog_ViewBinding(ContinuousBuyDialog target) {
    // The delegating call must come first in a constructor, so the binding from the dialog's decor
    // view is already done before this constructor's PatchProxy check runs.
    this(target, target.getWindow().getDecorView());
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "83fe273180f4fa2534db26a57cb6430c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "83fe273180f4fa2534db26a57cb6430c");
      return;
    }

  }

  @UiThread
  public ContinuousBuyDialog_ViewBinding(ContinuousBuyDialog target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "28e13bccb41cd44cfc1825add5a54f69", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "28e13bccb41cd44cfc1825add5a54f69");
      return;
    }

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a ContinuousBuyView,
    // naming the field in its message.
    target.continuousBuyView =
        Utils.findRequiredViewAsType(source, R.id.view_continuous_buy, "field 'continuousBuyView'", ContinuousBuyView.class);
  }

    @Override
    public void unbind() {
        ContinuousBuyDialog target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.continuousBuyView = null;
    }
}
