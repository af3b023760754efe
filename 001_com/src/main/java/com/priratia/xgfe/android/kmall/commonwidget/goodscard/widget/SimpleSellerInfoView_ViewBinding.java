/*
 * Binds SimpleSellerInfoView's two annotated fields to tv_seller_status and tv_seller_name in
 * source. unbind nulls both fields and the target reference. The one-argument constructor passes
 * the view as its own source.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SimpleSellerInfoView_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SimpleSellerInfoView target;

  @UiThread
  public SimpleSellerInfoView_ViewBinding(SimpleSellerInfoView target) {
    // The delegated binding has already finished when this constructor's patch check runs.
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "344684d25dd577b4c529408948bc9bc7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "344684d25dd577b4c529408948bc9bc7");
      return;
    }
  }

  @UiThread
  public SimpleSellerInfoView_ViewBinding(SimpleSellerInfoView target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "02a236e6232d7eef9b2b962e086bbf78", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "02a236e6232d7eef9b2b962e086bbf78");
      return;
    }
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong class, so the inflated
    // layout must contain both views.
    target.sellerStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_seller_status, "field 'sellerStatusTV'", TextView.class);
    target.sellerNameTV = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'sellerNameTV'", GoodsNameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleSellerInfoView target = this.target;
    // A second call throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sellerStatusTV = null;
    target.sellerNameTV = null;
  }
}
