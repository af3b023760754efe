/*
 * Binds the discount and price RmbView fields and the quantity text view of TotalPriceItem.Holder
 * to the total-price layout, and nulls them on unbind. Construction must come first. unbind may
 * run only once, since the cleared target makes a second call throw IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;

/**
 * Holder_ViewBinding.
 */
public class TotalPriceItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The holder being filled; it is null after unbind.
   */
  public TotalPriceItem.Holder target;

  @UiThread
  public TotalPriceItem$Holder_ViewBinding(TotalPriceItem.Holder target, View source) {
    Object[] objArr = new Object[]{target, source};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a3d038dce3e84b000c6d39bd895e0ecf", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a3d038dce3e84b000c6d39bd895e0ecf");
      return;
    }
    this.target = target;

    // Each lookup fails if its id is missing from source or names a view of another class. The
    // layout therefore needs two RmbView views and one TextView under these ids.
    target.discount = Utils.findRequiredViewAsType(source, R.id.price_discount, "field 'discount'",
        RmbView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.price_quantity, "field 'quantity'",
        TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price_amount, "field 'price'",
        RmbView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalPriceItem.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what marks this binding as released.
    this.target = null;

    target.discount = null;
    target.quantity = null;
    target.price = null;

  }
}
