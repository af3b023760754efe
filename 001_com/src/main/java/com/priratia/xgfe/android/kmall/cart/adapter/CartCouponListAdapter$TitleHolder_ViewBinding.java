/*
 * Binds a TitleHolder by finding its single TextView, tvCouponGroup, in the item view; unbind
 * clears that field once and throws on any later call. Both entry points first offer the call to
 * PatchProxy, which can take it over and skip the body.
 */
package com.priratia.xgfe.android.kmall.cart.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartCouponListAdapter$TitleHolder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;
  private CartCouponListAdapter.TitleHolder target;

  public CartCouponListAdapter$TitleHolder_ViewBinding(CartCouponListAdapter.TitleHolder target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{CartCouponListAdapter.TitleHolder.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "", new Class[]{CartCouponListAdapter.TitleHolder.class, View.class}, Void.TYPE);
      return;
    }
    // If the id is missing or is not a TextView, the required lookup fails here, inside the
    // holder's constructor.
    this.target = target;
    target.tvCouponGroup = Utils.findRequiredViewAsType(source, R.id.tvCouponGroup, "field 'tvCouponGroup'", TextView.class);
  }

  public void unbind() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
      return;
    }
    // Clearing target before the view field means a repeated unbind sees null and throws.
    CartCouponListAdapter.TitleHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.tvCouponGroup = null;
  }
}
