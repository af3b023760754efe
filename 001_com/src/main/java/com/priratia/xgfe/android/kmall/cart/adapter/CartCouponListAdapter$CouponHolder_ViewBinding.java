/*
 * Binds a CouponHolder to its item view. The constructor looks up nine child views by id and
 * stores them in the holder's public fields. It then attaches a debounced click listener on the
 * whole item view that calls clickCoupon, and resolves four color resources into ints. unbind
 * undoes the view part by clearing the holder's view fields and the click listener, and it may run
 * only once per binding. Each entry point first asks PatchProxy whether the call is redirected; if
 * so, it dispatches the call there and skips the body.
 */
package com.priratia.xgfe.android.kmall.cart.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;

public class CartCouponListAdapter$CouponHolder_ViewBinding implements Unbinder {
  /**
   * Passed to every PatchProxy check in this class; the check decides whether a call goes to
   * PatchProxy.accessDispatch instead of running the body.
   */
  public static ChangeQuickRedirect patchRedirect;
  private CartCouponListAdapter.CouponHolder target;
  /**
   * The item view that got the click listener, kept so unbind can detach that listener again.
   */
  private View view;

  public CartCouponListAdapter$CouponHolder_ViewBinding(final CartCouponListAdapter.CouponHolder target, View source) {
    // When PatchProxy takes this call, the early return skips all binding, so the holder's view
    // fields and colors stay unset.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{CartCouponListAdapter.CouponHolder.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "", new Class[]{CartCouponListAdapter.CouponHolder.class, View.class}, Void.TYPE);
      return;
    }
    this.target = target;
    // Each lookup searches source for the id and casts the result to the given class; the quoted
    // text names the field in the failure raised when the view is missing or has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // The layout id is ivPicked but the field is ivPick; the message quotes the field name.
    target.ivPick = Utils.findRequiredViewAsType(source, R.id.ivPicked, "field 'ivPick'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvCouponScope = Utils.findRequiredViewAsType(source, R.id.tvCouponScope, "field 'tvCouponScope'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.reason_cant, "field 'tvReason'", TextView.class);
    target.rmbView = Utils.findRequiredViewAsType(source, R.id.rmbView, "field 'rmbView'", RmbView.class);
    // toAdd is bound as a plain View with no cast, because the holder only changes its visibility.
    target.toAddLayout = Utils.findRequiredView(source, R.id.toAdd, "field 'toAddLayout'");
    this.view = source;
    // A tap anywhere on the item view, not only on a child, reaches clickCoupon; the debouncing
    // base class drops rapid repeat taps.
    source.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "", new Class[]{View.class}, Void.TYPE);
          return;
        }
        target.clickCoupon();
      }
    });
    // Colors are resolved once here from the item view's context, not on each bind.
    Context context = source.getContext();
    target.color333333 = ContextCompat.getColor(context, R.color.color_333333);
    target.color999999 = ContextCompat.getColor(context, R.color.color_999999);
    target.colorfa553c = ContextCompat.getColor(context, R.color.color_rmb);
    target.textGrayDisable = ContextCompat.getColor(context, R.color.textGrayDisable);
  }

  public void unbind() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
      return;
    }
    // The target is copied and the field cleared before the views, so a second unbind finds null
    // and throws instead of clearing twice.
    CartCouponListAdapter.CouponHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvTime = null;
    target.ivPick = null;
    target.tvLabel = null;
    target.tvCouponScope = null;
    target.tvReason = null;
    target.rmbView = null;
    target.toAddLayout = null;
    // Detaching the listener stops later taps on this item view from reaching clickCoupon on a
    // holder whose views are now null.
    this.view.setOnClickListener(null);
    this.view = null;
  }
}
