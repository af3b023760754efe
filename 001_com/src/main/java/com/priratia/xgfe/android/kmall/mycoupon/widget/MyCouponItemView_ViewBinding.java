/*
 * Assigns MyCouponItemView's annotated fields from the child views of a given root by id, and
 * releases them again in unbind. The constructor looks up each id once and stores the view
 * straight into the target's public field. unbind nulls the same fields and can run only once per
 * binding object.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;

public final class MyCouponItemView_ViewBinding implements Unbinder {
  public MyCouponItemView target;

  @UiThread
  public MyCouponItemView_ViewBinding(MyCouponItemView target) {
    // With a single argument the target view is its own search root, which fits a layout that was
    // inflated into it.
    this(target, target);
  }

  @UiThread
  public MyCouponItemView_ViewBinding(MyCouponItemView target, View source) {
    this.target = target;

    // The required lookups throw if an id is absent from the source, naming the field in the
    // message; the typed variant also checks the view's class.
    target.vContent = Utils.findRequiredView(source, R.id.vContent, "field 'vContent'");
    target.vCouponPrice = Utils.findRequiredViewAsType(source, R.id.vCouponPrice, "field 'vCouponPrice'", RmbView.class);
    target.tvRestrictDesc = Utils.findRequiredViewAsType(source, R.id.tvRestrictDesc, "field 'tvRestrictDesc'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tvCouponName, "field 'tvCouponName'", TextView.class);
    target.tvCouponDate = Utils.findRequiredViewAsType(source, R.id.tvCouponDate, "field 'tvCouponDate'", TextView.class);
    target.tvExpireTips = Utils.findRequiredViewAsType(source, R.id.tvExpireTips, "field 'tvExpireTips'", TextView.class);
    target.tvCanUseDesc = Utils.findRequiredViewAsType(source, R.id.tvCanUseDesc, "field 'tvCanUseDesc'", TextView.class);
    target.tvCanNotUseDesc = Utils.findRequiredViewAsType(source, R.id.tvCanNotUseDesc, "field 'tvCanNotUseDesc'", TextView.class);
    target.tvToUse = Utils.findRequiredViewAsType(source, R.id.tvToUse, "field 'tvToUse'", TextView.class);
    target.vBottomLayout = Utils.findRequiredView(source, R.id.vBottomLayout, "field 'vBottomLayout'");
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.imgExpireStamper = Utils.findRequiredViewAsType(source, R.id.imgExpireStamper, "field 'imgExpireStamper'", ImageView.class);
    // The id uses an underscore name while the field is camel case; the string passed is only the
    // field label used in errors.
    target.tvCouponMark = Utils.findRequiredViewAsType(source, R.id.tv_coupon_mark, "field 'tvCouponMark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponItemView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding holds no reference to the view once
    // unbinding starts.
    this.target = null;

    target.vContent = null;
    target.vCouponPrice = null;
    target.tvRestrictDesc = null;
    target.tvCouponName = null;
    target.tvCouponDate = null;
    target.tvExpireTips = null;
    target.tvCanUseDesc = null;
    target.tvCanNotUseDesc = null;
    target.tvToUse = null;
    target.vBottomLayout = null;
    target.vDivider = null;
    target.imgExpireStamper = null;
    target.tvCouponMark = null;
  }
}
