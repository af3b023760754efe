/*
 * Looks up the two TextViews of MyCouponLimitTipsView by id and stores them in its public fields;
 * unbind nulls them again.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class MyCouponLimitTipsView_ViewBinding implements Unbinder {
  public MyCouponLimitTipsView target;

  @UiThread
  public MyCouponLimitTipsView_ViewBinding(MyCouponLimitTipsView target) {
    // The view serves as its own search root.
    this(target, target);
  }

  @UiThread
  public MyCouponLimitTipsView_ViewBinding(MyCouponLimitTipsView target, View source) {
    this.target = target;

    // A missing id, or a view at that id that is not a TextView, throws with the field named in
    // the message.
    target.tvRemainLimitDesc = Utils.findRequiredViewAsType(source, R.id.tvRemainLimitDesc, "field 'tvRemainLimitDesc'", TextView.class);
    target.tvUsageStatusDesc = Utils.findRequiredViewAsType(source, R.id.tvUsageStatusDesc, "field 'tvUsageStatusDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponLimitTipsView target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemainLimitDesc = null;
    target.tvUsageStatusDesc = null;
  }
}
