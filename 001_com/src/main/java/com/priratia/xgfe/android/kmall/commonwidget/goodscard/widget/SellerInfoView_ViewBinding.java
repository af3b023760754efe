/*
 * Connects SellerInfoView's annotated fields to its inflated children. The two-argument
 * constructor looks up each id in source, checks its class and assigns the matching field on
 * target. unbind clears every field and the target reference. The one-argument form uses the view
 * itself as the source.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SellerInfoView_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SellerInfoView target;

  @UiThread
  public SellerInfoView_ViewBinding(SellerInfoView target) {
    // The delegated constructor runs first, so all fields are already bound before this
    // constructor's own patch check.
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "cbc2fc2e6ed4782d3ca27353f60303f2", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "cbc2fc2e6ed4782d3ca27353f60303f2");
      return;
    }
  }

  @UiThread
  public SellerInfoView_ViewBinding(SellerInfoView target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "33a553041c16a998d31c0ea9ef3926b6", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "33a553041c16a998d31c0ea9ef3926b6");
      return;
    }
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // field name appears in that error message.
    target.sellerLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_seller_logo, "field 'sellerLogoIV'", DPImageView.class);
    target.sellerNameTV = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'sellerNameTV'", GoodsNameView.class);
    target.sellerDescTV = Utils.findRequiredViewAsType(source, R.id.tv_seller_desc, "field 'sellerDescTV'", TextView.class);
    target.actionTV = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'actionTV'", TextView.class);
    target.llSellerStatus = Utils.findRequiredViewAsType(source, R.id.ll_seller_status, "field 'llSellerStatus'", LinearLayout.class);
    target.tvSellerStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_seller_status_desc, "field 'tvSellerStatusDesc'", TextView.class);
    target.llPromotionTag = Utils.findRequiredViewAsType(source, R.id.layout_promotion_tag, "field 'llPromotionTag'", GoodsCardTagLayout.class);
    target.tvSellerStatusDate = Utils.findRequiredViewAsType(source, R.id.tv_seller_sale_date, "field 'tvSellerStatusDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerInfoView target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the SellerInfoView's references to its child views.
    target.sellerLogoIV = null;
    target.sellerNameTV = null;
    target.sellerDescTV = null;
    target.actionTV = null;
    target.llSellerStatus = null;
    target.tvSellerStatusDesc = null;
    target.llPromotionTag = null;
    target.tvSellerStatusDate = null;
  }
}
