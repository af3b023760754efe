/*
 * Assigns MyCouponGroupView's six bound views from a root view, looking up each one by id and
 * type. The one-argument constructor uses the group view itself as the root. unbind does nothing,
 * so the fields stay set.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public final class MyCouponGroupView_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The group view whose fields this binding fills.
   */
  public MyCouponGroupView groupView;

  @UiThread
  public MyCouponGroupView_ViewBinding(MyCouponGroupView groupView) {
    // Delegates first, so the fields are already assigned when this patch check runs, and it has
    // no return afterwards.
    this(groupView, groupView);
    Object[] args = {groupView};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "eec57f583af7e1c23753d1434a68cf22", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "eec57f583af7e1c23753d1434a68cf22");
    }
  }

  @UiThread
  public MyCouponGroupView_ViewBinding(MyCouponGroupView groupView, View view) {
    Object[] args = {groupView, view};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "6806d721bdb4faa5dddd673127d17d67", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "6806d721bdb4faa5dddd673127d17d67");
      return;
    }
    this.groupView = groupView;
    // The description string names the field in the error that ButterKnife raises when the id is
    // absent or the view has the wrong type.
    groupView.vPoiLayout = Utils.findRequiredView(view, R.id.vPoiLayout, "field 'vPoiLayout'");
    groupView.tvPoiName = Utils.findRequiredViewAsType(view, R.id.tvPoiName, "field 'tvPoiName'", PoiTitleTextView.class);
    groupView.imgPoiIcon = Utils.findRequiredViewAsType(view, R.id.imgPoiIcon, "field 'imgPoiIcon'", ImageView.class);
    groupView.vRecyclerView = Utils.findRequiredViewAsType(view, R.id.vRecyclerView, "field 'vRecyclerView'", RecyclerView.class);
    groupView.tvViewMore = Utils.findRequiredViewAsType(view, R.id.tvViewMore, "field 'tvViewMore'", TextView.class);
    groupView.vLimitTips = Utils.findRequiredViewAsType(view, R.id.vLimitTips, "field 'vLimitTips'", MyCouponLimitTipsView.class);
  }

    /**
     * Clears neither the group view reference nor its fields.
     */
    @Override
    public void unbind() {
    }
}
