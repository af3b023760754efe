/*
 * Connects a TotalPriceItem.Holder to its total row. The constructor finds the discount, quantity
 * and amount views in source and stores them on the holder. unbind nulls all three again. Once
 * target is cleared, any further unbind throws.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class TotalPriceItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;
  private TotalPriceItem.Holder target;

  /**
   * If PatchProxy.isSupport claims this call, accessDispatch handles it and the constructor
   * returns with no view fields set.
   */
  public TotalPriceItem$Holder_ViewBinding(TotalPriceItem.Holder target, View source) {
    if (PatchProxy
        .isSupport(new Object[]{target, source}, this, patchRedirect, false, "7c8c0db605981eaedd7f508e9ed939b7",
            4611686018427387904L, new Class[]{TotalPriceItem.Holder.class, View.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "7c8c0db605981eaedd7f508e9ed939b7",
              new Class[]{TotalPriceItem.Holder.class, View.class}, void.class);
      return;
    }
    this.target = target;

    target.discount = b.a(source, R.id.price_discount, "field 'discount'", RmbView.class);
    target.quantity = b.a(source, R.id.price_quantity, "field 'quantity'", TextView.class);
    // This uses the same R.id.price_amount as PriceItem, bound here to the holder's price field.
    target.price = b.a(source, R.id.price_amount, "field 'price'", RmbView.class);
  }

  @Override
  public void unbind() {
    TotalPriceItem.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields means a repeat call stops at the check above.
    this.target = null;

    target.discount = null;
    target.quantity = null;
    target.price = null;
  }
}
