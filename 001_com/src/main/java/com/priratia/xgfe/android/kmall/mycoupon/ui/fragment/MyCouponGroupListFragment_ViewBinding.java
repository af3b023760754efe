/*
 * Fills the four view fields of MyCouponGroupListFragment from an inflated layout and clears them
 * again. The constructor looks up each view by id, casts it to the field's type and keeps the
 * fragment in target. unbind nulls those fields and target, so calling unbind a second time
 * throws.
 */
package com.priratia.xgfe.android.kmall.mycoupon.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.mycoupon.widget.CouponBannerView;
import com.priratia.xgfe.android.kmall.mycoupon.widget.MyCouponPageStateView;

public final class MyCouponGroupListFragment_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  public MyCouponGroupListFragment target;

  @UiThread
  public MyCouponGroupListFragment_ViewBinding(MyCouponGroupListFragment target, View source) {
    // When changeQuickRedirect routes this constructor, accessDispatch runs instead and no field
    // is bound.
    if (PatchProxy.isSupport(new Object[]{target,source},this,changeQuickRedirect,false,"53b33b260d8dec16bb04f7a0a7d5781f",4611686018427387904L)) {
PatchProxy.accessDispatch(new Object[]{target,source},this,changeQuickRedirect,false,"53b33b260d8dec16bb04f7a0a7d5781f");
return;
}
this.target = target;

    // findRequiredViewAsType throws when source lacks the id or the view has a different type. The
    // quoted field name appears in that error.
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.vRecyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.vPageState = Utils.findRequiredViewAsType(source, R.id.vPageState, "field 'vPageState'", MyCouponPageStateView.class);
    target.couponBannerView = Utils.findRequiredViewAsType(source, R.id.view_coupon_banner, "field 'couponBannerView'", CouponBannerView.class);
    target.tvTopExpireTips = Utils.findRequiredViewAsType(source, R.id.tv_top_expire_tips, "field 'tvTopExpireTips'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCouponGroupListFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
    target.vPageState = null;
    target.couponBannerView = null;
    target.tvTopExpireTips = null;
  }
}
