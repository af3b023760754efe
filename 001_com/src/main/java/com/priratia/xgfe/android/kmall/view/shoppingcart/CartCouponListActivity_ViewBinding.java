/*
 * Binds the title, recycler and empty views, the back click and the title string of a
 * CartCouponListActivity to its fields, and releases them on unbind. The one-argument constructor
 * uses the window's decor view as the root for lookups, and the two-argument constructor does the
 * binding. Its required-view lookups fail when an id is missing from the layout. unbind clears the
 * activity's view fields and the click listener so the bound views are no longer held.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartCouponListActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  private CartCouponListActivity target;

  private View backView;

  public CartCouponListActivity_ViewBinding(CartCouponListActivity activity) {
    // Delegation runs the full binding first, so the patch check afterwards has no body left to
    // skip.
    this(activity, activity.getWindow().getDecorView());
    if (PatchProxy.isSupport(new Object[] {activity}, this, changeQuickRedirect, false, "e90d20a58d0f18856279b47580904a9b", 4611686018427387904L, new Class[] {CartCouponListActivity.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {activity}, this, changeQuickRedirect, false, "e90d20a58d0f18856279b47580904a9b", new Class[] {CartCouponListActivity.class}, Void.TYPE);
    }
  }

  public CartCouponListActivity_ViewBinding(CartCouponListActivity target, View source) {
    // When a patch takes over, no field is bound and target stays null, so a later unbind returns
    // at once.
    if (PatchProxy.isSupport(new Object[] {target, source}, this, changeQuickRedirect, false, "0f50df2ddb5b9284523b44e40ef49c17", 4611686018427387904L, new Class[] {CartCouponListActivity.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {target, source}, this, changeQuickRedirect, false, "0f50df2ddb5b9284523b44e40ef49c17", new Class[] {CartCouponListActivity.class, View.class}, Void.TYPE);
      return;
    }
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    this.backView = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so one burst of taps calls
    // onClickBack only once.
    this.backView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[] {view}, this, changeQuickRedirect, false, "78d8549be4f9c5a4b2e5672f4dc2b499", 4611686018427387904L, new Class[] {View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[] {view}, this, changeQuickRedirect, false, "78d8549be4f9c5a4b2e5672f4dc2b499", new Class[] {View.class}, Void.TYPE);
        } else {
          target.onClickBack();
        }
      }
    });
    // The string is read from the root view's context resources rather than bound to a view.
    target.couponListStr = source.getContext().getResources().getString(R.string.coupon_list);
  }

  @Override
  public void unbind() {
    CartCouponListActivity target = this.target;
    if (target == null) {
      return;
    }
    // Clearing target first makes a second unbind a no-op. couponListStr is not cleared, since it
    // holds no view.
    this.target = null;
    target.title = null;
    target.recyclerView = null;
    target.emptyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
