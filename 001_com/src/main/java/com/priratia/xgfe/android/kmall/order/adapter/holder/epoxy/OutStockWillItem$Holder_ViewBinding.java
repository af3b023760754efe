/*
 * Binds the two views of OutStockWillItem.Holder to the item layout and clears them again. The
 * constructor looks up the name text view and the tip image view in the source view and stores
 * them in the holder. unbind then nulls those fields. The calls must come in that order: a second
 * unbind throws, because target is already null.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

/**
 * Holder_ViewBinding.
 */
public class OutStockWillItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The holder whose view fields this binding fills. It is set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  public OutStockWillItem.Holder target;

  @UiThread
  public OutStockWillItem$Holder_ViewBinding(OutStockWillItem.Holder target, View source) {
    Object[] objArr = new Object[]{target, source};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // When PatchProxy reports a redirect for this constructor, the dispatched code runs instead
    // and no views are bound.
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0414ab09da830b7d6f674092b4bb8b92", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0414ab09da830b7d6f674092b4bb8b92");
      return;
    }
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from source or names a view of another
    // type, so the layout must contain both views.
    target.tvStockWillName = Utils.findRequiredViewAsType(source, R.id.tv_out_stock_name,
        "field 'tvStockWillName'", TextView.class);
    target.ivOutStockWillTip = Utils.findRequiredViewAsType(source, R.id.iv_out_stock_tip,
        "field 'ivOutStockWillTip'", ImageView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    OutStockWillItem.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields so that any later unbind hits the check above.
    this.target = null;

    target.tvStockWillName = null;
    target.ivOutStockWillTip = null;
  }
}
