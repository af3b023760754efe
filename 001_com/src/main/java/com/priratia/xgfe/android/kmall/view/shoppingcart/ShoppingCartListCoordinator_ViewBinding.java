/*
 * Fills ShoppingCartListCoordinator.rvShoppingCart from a source view on construction and clears
 * it on unbind. unbind may run only once: it nulls target, and a second call throws
 * IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ShoppingCartListCoordinator_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  private ShoppingCartListCoordinator target;

  public ShoppingCartListCoordinator_ViewBinding(ShoppingCartListCoordinator target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "27388ff53f2105cedefb7bd20767c126", 4611686018427387904L, new Class[]{
        ShoppingCartListCoordinator.class, View.class
    }, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "27388ff53f2105cedefb7bd20767c126", new Class[]{ShoppingCartListCoordinator.class, View.class}, void.class);
    } else {
      this.target = target;

      // findRequiredViewAsType fails instead of returning null when the id is missing or the view
      // is not an EpoxyRecyclerView.
      target.rvShoppingCart = Utils.findRequiredViewAsType(source, R.id.rvShoppingCart, "field 'rvShoppingCart'", EpoxyRecyclerView.class);
    }
  }

  @Override
  public void unbind() {
    ShoppingCartListCoordinator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind hit the check above.
    this.target = null;

    target.rvShoppingCart = null;
  }
}
