/*
 * ButterKnife binding for a coupon row holder: the constructor finds five text views in the row
 * view and stores them on the holder, and unbind clears them again. The two run in that order,
 * once each, since unbind refuses a second call.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CouponListDialogItem$CouponHolder_ViewBinding implements Unbinder {
  public CouponListDialogItem.CouponHolder target;

  @UiThread
  public CouponListDialogItem$CouponHolder_ViewBinding(CouponListDialogItem.CouponHolder target,
      View source) {
     // If PatchProxy reports a patch for this constructor, the patch runs instead and no views are
     // bound.
     if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "71c3dffc586da9de5edc23a0f2d86927", 4611686018427387904L)) {
         PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "71c3dffc586da9de5edc23a0f2d86927");
    } else {
         // Each lookup throws if the id is absent or the view is not a TextView, and the quoted
         // text names the field in that error.
         this.target = target;target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
         // The view id tvDes fills the field tvDesc.
         target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDesc'", TextView.class);
         target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
         target.tvUseCondition = Utils.findRequiredViewAsType(source, R.id.tvUseCondition, "field 'tvUseCondition'", TextView.class);
         target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListDialogItem.CouponHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.tvName = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvUseCondition = null;
    target.tvTime = null;
  }

public static ChangeQuickRedirect changeQuickRedirect;
}
