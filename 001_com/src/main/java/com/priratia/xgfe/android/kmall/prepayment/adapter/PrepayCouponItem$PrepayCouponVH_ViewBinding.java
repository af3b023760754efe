/*
 * Wires a coupon row's view holder to its layout: the constructor looks up six child views by id
 * under the given root and stores them in the holder's public fields, and unbind later clears
 * those fields and its own reference. The calls must come in that order, and unbind works only
 * once per binding.
 */
package com.priratia.xgfe.android.kmall.prepayment.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;

public class PrepayCouponItem$PrepayCouponVH_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public PrepayCouponItem.PrepayCouponVH target;

  @UiThread
  public PrepayCouponItem$PrepayCouponVH_ViewBinding(PrepayCouponItem.PrepayCouponVH target,
      View source) {
    // Robust hot-patch hook: a loaded patch replaces this body
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false,
        "fa33a08a1fb027daaaf694e7e68f130d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false,
          "fa33a08a1fb027daaaf694e7e68f130d");
      return;
    }
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view has another class. A layout change therefore fails here rather than as a later null.
    target.rmbCouponPrice = Utils.findRequiredViewAsType(source, R.id.vCouponPrice, "field 'rmbCouponPrice'", RmbView.class);
    target.tvMatchPriceDesc = Utils.findRequiredViewAsType(source, R.id.tvMatchPriceDesc, "field 'tvMatchPriceDesc'", TextView.class);
    target.tvCouponCountDesc = Utils.findRequiredViewAsType(source, R.id.tvCouponCount, "field 'tvCouponCountDesc'", TextView.class);
    target.tvEffectiveDesc = Utils.findRequiredViewAsType(source, R.id.tvEffectiveDesc, "field 'tvEffectiveDesc'", TextView.class);
    target.tvUseConditionDesc = Utils.findRequiredViewAsType(source, R.id.useConditionDesc, "field 'tvUseConditionDesc'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tvCouponName, "field 'tvCouponName'", TextView.class);
  }

  @Override
  public void unbind() {
    PrepayCouponItem.PrepayCouponVH target = this.target;
    // A second unbind lands here, because target is already null. So does an unbind after a
    // patched constructor returned before assigning target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rmbCouponPrice = null;
    target.tvMatchPriceDesc = null;
    target.tvCouponCountDesc = null;
    target.tvEffectiveDesc = null;
    target.tvUseConditionDesc = null;
    target.tvCouponName = null;
  }
}
