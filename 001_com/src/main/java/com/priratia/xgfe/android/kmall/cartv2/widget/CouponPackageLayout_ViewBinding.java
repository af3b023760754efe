/*
 * Binds CouponPackageLayout's four annotated fields to views found under a source view, and unbind
 * clears them once. Each constructor first asks PatchProxy whether to redirect the call.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CouponPackageLayout_ViewBinding implements Unbinder {
  public CouponPackageLayout target;
    public static ChangeQuickRedirect changeQuickRedirect;
  
  @UiThread
    public CouponPackageLayout_ViewBinding(CouponPackageLayout target) {
    // Passing the target as its own source means the views are searched inside the layout itself.
    // This constructor's patch check runs only after the two-argument constructor has finished.
    this(target, target);
      Object[] objects = {target};
      ChangeQuickRedirect redirect = CouponPackageLayout_ViewBinding.changeQuickRedirect;
      if (PatchProxy.isSupport(objects, this, redirect, false,
              "f5a9ea067eba94bd3456fdde3144d033", 4611686018427387904L)) {
          PatchProxy.accessDispatch(objects, this, redirect, false,
                  "f5a9ea067eba94bd3456fdde3144d033");
          return;
      }
  }
  
  @UiThread
    public CouponPackageLayout_ViewBinding(CouponPackageLayout target, View source) {
    Object[] objects = {target, source};
    ChangeQuickRedirect redirect = CouponPackageLayout_ViewBinding.changeQuickRedirect;
    // When isSupport returns true, the call goes to accessDispatch, and the return skips every
    // assignment below, leaving target unset.
    if (PatchProxy.isSupport(objects, this, redirect, false,
            "2cd06bc44f77b6263be9aeca1315f773", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objects, this, redirect, false,
                "2cd06bc44f77b6263be9aeca1315f773");
        return;
    }

    this.target = target;

    // Fails with an exception that names the field when the id is missing from source or the view
    // has another type.
    target.ivCouponSelected = Utils.findRequiredViewAsType(source, R.id.iv_coupon_select, "field 'ivCouponSelected'", ImageView.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_package_title, "field 'tvCouponTitle'", TextView.class);
    target.cartDetailItemLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupon_package_desc, "field 'cartDetailItemLayout'", CartDetailItemLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_coupon_package_more, "field 'tvMore'", TextView.class);
  }
  
  @Override
    public void unbind() {
    CouponPackageLayout target = this.target;
    // target is cleared before the views, so any later unbind call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCouponSelected = null;
    target.tvCouponTitle = null;
    target.cartDetailItemLayout = null;
    target.tvMore = null;
  }
}
