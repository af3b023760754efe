/*
 * Connects a PriceItem.Holder to its price row. The constructor finds five views in source and
 * stores them on the holder: the top and bottom padding, the title, the amount and the notice
 * icon. unbind nulls them again. The binding keeps the holder in target, so a second unbind call
 * throws instead of running again.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class PriceItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;
  private PriceItem.Holder target;

  /**
   * If PatchProxy.isSupport claims this call, accessDispatch handles it and the constructor
   * returns before target or any view field is set.
   */
  public PriceItem$Holder_ViewBinding(PriceItem.Holder target, View source) {
    if (PatchProxy
        .isSupport(new Object[]{target, source}, this, patchRedirect, false, "feca25cf54e15fdfd4cb485b48adc69d",
            4611686018427387904L, new Class[]{PriceItem.Holder.class, View.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "feca25cf54e15fdfd4cb485b48adc69d",
              new Class[]{PriceItem.Holder.class, View.class}, void.class);
      return;
    }
    this.target = target;

    // The two padding views are looked up without a view class, matching their plain View type on
    // the holder, since a only changes their visibility.
    target.topPadding = b.a(source, R.id.price_top_padding, "field 'topPadding'");
    target.bottomPadding = b.a(source, R.id.price_bottom_padding, "field 'bottomPadding'");
    target.title = b.a(source, R.id.price_title, "field 'title'", TextView.class);
    // The amount view is stored as RmbView, which PriceItem needs for setRmbValue and setRmbColor.
    target.price = b.a(source, R.id.price_amount, "field 'price'", RmbView.class);
    target.icon = b.a(source, R.id.price_desc_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PriceItem.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any repeat call fail at the null check above.
    this.target = null;

    target.topPadding = null;
    target.bottomPadding = null;
    target.title = null;
    target.price = null;
    target.icon = null;
  }
}
