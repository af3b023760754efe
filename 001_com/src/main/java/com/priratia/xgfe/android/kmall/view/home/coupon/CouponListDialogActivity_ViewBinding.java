/*
 * Connects CouponListDialogActivity's five view fields to views found by id, and clears them
 * again. The one-argument constructor searches the activity window's decor view, so the content
 * view has to be set first. The two-argument constructor records the target and fills tvTitle,
 * tvShowDetail, vGoToUse, ivClose and recyclerView. unbind nulls those same five fields and
 * accepts only one call.
 */
package com.priratia.xgfe.android.kmall.view.home.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.SimplePagingRecyclerView;

public class CouponListDialogActivity_ViewBinding implements Unbinder {
  private CouponListDialogActivity target;

  public static ChangeQuickRedirect patchRedirect;

  public CouponListDialogActivity_ViewBinding(CouponListDialogActivity target) {
    // this(...) must be the first statement, so the redirect check below runs only after the
    // binding is already done.
    this(target, target.getWindow().getDecorView());
    if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "8296d6f179cd4e181bb8a25be702a29e", 4611686018427387904L, new Class[]{CouponListDialogActivity.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "8296d6f179cd4e181bb8a25be702a29e", new Class[]{CouponListDialogActivity.class}, Void.TYPE);
    }
  }

  public CouponListDialogActivity_ViewBinding(CouponListDialogActivity target, View source) {
    // An installed redirect in patchRedirect takes the call, and then no field is bound.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "a756972a16e036c5bc45720d8a92fe99", 4611686018427387904L, new Class[]{CouponListDialogActivity.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "a756972a16e036c5bc45720d8a92fe99", new Class[]{CouponListDialogActivity.class, View.class}, Void.TYPE);
      return;
    }
    // Kept so unbind knows which activity to clear; while it is non-null, the binding counts as
    // live.
    this.target = target;

    target.tvTitle = Utils.a(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvShowDetail = Utils.a(source, R.id.tvShowDetail, "field 'tvShowDetail'", TextView.class);
    // vGoToUse is declared as a plain View, so it is looked up without a type argument.
    target.vGoToUse = Utils.findRequiredView(source, R.id.vGoToUse, "field 'vGoToUse'");
    target.ivClose = Utils.a(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.recyclerView = Utils.a(source, R.id.recyclerView, "field 'recyclerView'", SimplePagingRecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponListDialogActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvShowDetail = null;
    target.vGoToUse = null;
    target.ivClose = null;
    target.recyclerView = null;
  }
}
