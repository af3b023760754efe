/*
 * Wires a CartHintBarView's child views and click handlers by looking each one up by id under a
 * source view. The two-argument constructor does all the work: it stores the target, assigns every
 * bound view to a field on the target (casting where the field is typed), and attaches debouncing
 * click listeners that forward to the target's clickTvDeliveryPrice, clickBtnDeliveryPrice and
 * clickCouponTips methods. The one-argument constructor delegates with the target itself as the
 * source. unbind only drops the stored target reference.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartDetailItemLayout;
import com.priratia.xgfe.android.kmall.cartv2.widget.CouponPackageLayout;

public class CartHintBarView_ViewBinding implements Unbinder {
  /**
   * Static hook read by each constructor; when PatchProxy reports support for a call through it,
   * the call is handed to accessDispatch and the rest of that constructor body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  public CartHintBarView target;

  /**
   * Keeps the View found for tv_delivery_content, so that same instance both receives the click
   * listener and is cast into the target's TextView field.
   */
  public View deliveryContentView;

  public View deliveryActionView;

  public View couponContainerView;

  @UiThread
  public CartHintBarView_ViewBinding(CartHintBarView target) {
    // Uses the target view itself as the root for id lookups, so every bound child must sit inside
    // the CartHintBarView's own hierarchy.
    this(target, target);
    Object[] objArr = {target};
    ChangeQuickRedirect changeQuickRedirect = CartHintBarView_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "35a4a8c6e8a877fc4bca324a92d865e7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "35a4a8c6e8a877fc4bca324a92d865e7");
      return;
    }
  }

  @UiThread
  public CartHintBarView_ViewBinding(CartHintBarView target, View source) {
    Object[] objArr = {target, source};
    ChangeQuickRedirect changeQuickRedirect = CartHintBarView_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "59a6c716963d2e6ce5fba6ea84841b71", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "59a6c716963d2e6ce5fba6ea84841b71");
      return;
    }
    this.target = target;

    // Required lookups throw if the id is absent under source, so a layout missing any of these
    // ids fails at bind time instead of leaving a field null.
    target.layoutDeliveryTipContainer = Utils.findRequiredView(source, R.id.layout_delivery_tip_container, "field 'layoutDeliveryTipContainer'");
    target.tvDeliveryContent = Utils.castView(
        deliveryContentView = Utils.findRequiredView(source, R.id.tv_delivery_content, "field 'tvDeliveryContent' and method 'clickTvDeliveryPrice'"), R.id.tv_delivery_content, "field 'tvDeliveryContent'", TextView.class);
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a quick double tap reaches clickTvDeliveryPrice once.
    deliveryContentView.setOnClickListener(new DebouncingOnClickListener() {
      public ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clickedView) {
        target.clickTvDeliveryPrice(clickedView);
      }
    });
    target.tvDeliveryAction = Utils.castView(
        deliveryActionView = Utils.findRequiredView(source, R.id.tv_delivery_action, "field 'tvDeliveryAction' and method 'clickBtnDeliveryPrice'"), R.id.tv_delivery_action, "field 'tvDeliveryAction'", TextView.class);
    deliveryActionView.setOnClickListener(new DebouncingOnClickListener() {
      public ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clickedView) {
        target.clickBtnDeliveryPrice(clickedView);
      }
    });
    // The coupon container is stored as a plain View with no cast, and the same instance is also
    // kept in couponContainerView to receive its click listener.
    target.layoutCouponTipContainer = couponContainerView = Utils.findRequiredView(source, R.id.ll_cart_coupon_container, "field 'layoutCouponTipContainer' and method 'clickCouponTips'");
    couponContainerView.setOnClickListener(new DebouncingOnClickListener() {
      public ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View clickedView) {
        target.clickCouponTips(clickedView);
      }
    });
    // The remaining views get no listeners; findRequiredViewAsType looks up and casts in one step,
    // throwing if the view is missing or of another type.
    target.layoutCouponItem = Utils.findRequiredViewAsType(source, R.id.layout_cart_coupon_item, "field 'layoutCouponItem'", CartDetailItemLayout.class);
    target.tvCartCouponAction = Utils.findRequiredViewAsType(source, R.id.tv_cart_coupon_action, "field 'tvCartCouponAction'", TextView.class);
    target.tvCartCommonTip = Utils.findRequiredViewAsType(source, R.id.tv_cart_common_tip, "field 'tvCartCommonTip'", TextView.class);
    target.couponPackageLayout = Utils.findRequiredViewAsType(source, R.id.view_coupon_package, "field 'couponPackageLayout'", CouponPackageLayout.class);
  }

    @Override
    public void unbind() {
        // A second call returns early because target is already null.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
