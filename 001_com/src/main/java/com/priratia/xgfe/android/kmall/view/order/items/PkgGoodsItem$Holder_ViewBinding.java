/*
 * Connects a PkgGoodsItem.Holder to its row view. The constructor looks up the item container and
 * the package-name text view inside source and stores them on the holder. unbind sets both back to
 * null. The binding keeps the holder in target, so unbind works once and any later call throws.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PkgGoodsItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;
  private PkgGoodsItem.Holder target;

  /**
   * If PatchProxy.isSupport claims this call, accessDispatch handles it and the constructor
   * returns early, so target stays null and the holder's views are never looked up.
   */
  public PkgGoodsItem$Holder_ViewBinding(PkgGoodsItem.Holder target, View source) {
    if (PatchProxy
        .isSupport(new Object[]{target, source}, this, patchRedirect, false, "7fa0f2a415b329ed5404584d4f02179d",
            4611686018427387904L, new Class[]{PkgGoodsItem.Holder.class, View.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "7fa0f2a415b329ed5404584d4f02179d",
              new Class[]{PkgGoodsItem.Holder.class, View.class}, void.class);
      return;
    }
    this.target = target;

    target.container = b
        .a(source, R.id.vConfirmOrderItemContainer, "field 'container'", LinearLayout.class);
    target.tvPckName = b.a(source, R.id.tvConfirmOrderItemPkgName, "field 'tvPckName'", TextView.class);
  }

  @Override
  public void unbind() {
    PkgGoodsItem.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the holder's fields, so a second unbind reaches the null check
    // above and throws instead of clearing an already-released holder again.
    this.target = null;

    target.container = null;
    target.tvPckName = null;
  }
}
