/*
 * Connects the coupon and amount views in the order-confirmation amount layout to the fields of
 * AmountInfoItem.Holder, using the Butterknife Unbinder pattern. The constructor looks up every
 * view once by resource ID and assigns it to the matching holder field. unbind later clears the
 * same fields and drops the target. The constructor must run before the holder's fields are read,
 * and unbind can succeed only once per binding instance.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import butterknife.internal.Utils;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priratia.xgfe.android.kmall.R;

public class AmountInfoItem$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind, and that null is what
   * marks the binding as already cleared.
   */
  public AmountInfoItem.Holder target;

  @UiThread
  public AmountInfoItem$Holder_ViewBinding(AmountInfoItem.Holder target, View view) {
    this.target = target;
    // Butterknife's findRequiredViewAsType throws when the ID is absent or the view is not of the
    // given class, so a layout change that drops or retypes a view fails here at bind time rather
    // than later with a null field; the quoted string only names the field in that error.
    target.tvGoodsAmountTitle = Utils.findRequiredViewAsType(view, R.id.tv_goods_amount_title, "field 'tvGoodsAmountTitle'", TextView.class);
    target.tvGoodsAmount = Utils.findRequiredViewAsType(view, R.id.tv_goods_amount, "field 'tvGoodsAmount'", TextView.class);
    target.llDepositContainer = Utils.findRequiredViewAsType(view, R.id.ll_deposit_container, "field 'llDepositContainer'", LinearLayout.class);
    target.tvDepositTitle = Utils.findRequiredViewAsType(view, R.id.tv_deposit_title, "field 'tvDepositTitle'", TextView.class);
    target.tvDepositAmount = Utils.findRequiredViewAsType(view, R.id.tv_deposit_amount, "field 'tvDepositAmount'", TextView.class);
    target.llFullCutContainer = Utils.findRequiredViewAsType(view, R.id.ll_full_cut_container, "field 'llFullCutContainer'", LinearLayout.class);
    target.llCouponContainer = Utils.findRequiredViewAsType(view, R.id.ll_coupon_container, "field 'llCouponContainer'", LinearLayout.class);
    target.tvCouponMark = Utils.findRequiredViewAsType(view, R.id.tv_coupon_mark, "field 'tvCouponMark'", TextView.class);
    target.tvCouponLeftMessage = Utils.findRequiredViewAsType(view, R.id.tv_coupon_left_message, "field 'tvCouponLeftMessage'", TextView.class);
    target.tvCouponRightMessage = Utils.findRequiredViewAsType(view, R.id.tv_coupon_right_message, "field 'tvCouponRightMessage'", TextView.class);
    target.llCouponPackage = Utils.findRequiredViewAsType(view, R.id.ll_coupon_package, "field 'llCouponPackage'", LinearLayout.class);
    target.rlCouponPackage = Utils.findRequiredViewAsType(view, R.id.rl_coupon_package, "field 'rlCouponPackage'", RelativeLayout.class);
    target.tvCouponPackageName = Utils.findRequiredViewAsType(view, R.id.tv_coupon_package_name, "field 'tvCouponPackageName'", TextView.class);
    target.ivCouponPackageSelectedState = Utils.findRequiredViewAsType(view, R.id.iv_coupon_package_selected_state, "field 'ivCouponPackageSelectedState'", ImageView.class);
    target.tvCouponPackageDesc = Utils.findRequiredViewAsType(view, R.id.tv_coupon_package_desc, "field 'tvCouponPackageDesc'", TextView.class);
    target.tvCouponPackageValue = Utils.findRequiredViewAsType(view, R.id.tv_coupon_package_value, "field 'tvCouponPackageValue'", TextView.class);
    target.tvCouponPackageQuantities = Utils.findRequiredViewAsType(view, R.id.tv_coupon_package_quantities, "field 'tvCouponPackageQuantities'", TextView.class);
    target.tvCouponPackagePrice = Utils.findRequiredViewAsType(view, R.id.tv_coupon_package_price, "field 'tvCouponPackagePrice'", TextView.class);
    target.tvCouponPackageOriginPrice = Utils.findRequiredViewAsType(view, R.id.tv_coupon_package_origin_price, "field 'tvCouponPackageOriginPrice'", TextView.class);
    target.tvCouponPackageProtocol = Utils.findRequiredViewAsType(view, R.id.tv_coupon_package_protocol, "field 'tvCouponPackageProtocol'", TextView.class);
    // Uses findRequiredView without a type, because the divider field is declared as a plain View.
    target.viewCouponPackageDivider = Utils.findRequiredView(view, R.id.view_coupon_package_divider, "field 'viewCouponPackageDivider'");
    target.tvDiscount = Utils.findRequiredViewAsType(view, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(view, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(view, R.id.tv_sum, "field 'tvSum'", TextView.class);
  }

  /**
   * Subclasses that override this method must call super so these fields are still released.
   */
  @CallSuper
  @Override
  public void unbind() {
    AmountInfoItem.Holder target = this.target;
    // A second unbind on the same instance throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvGoodsAmountTitle = null;
    target.tvGoodsAmount = null;
    target.llDepositContainer = null;
    target.tvDepositTitle = null;
    target.tvDepositAmount = null;
    target.llFullCutContainer = null;
    target.llCouponContainer = null;
    target.tvCouponMark = null;
    target.tvCouponLeftMessage = null;
    target.tvCouponRightMessage = null;
    target.llCouponPackage = null;
    target.rlCouponPackage = null;
    target.tvCouponPackageName = null;
    target.ivCouponPackageSelectedState = null;
    target.tvCouponPackageDesc = null;
    target.tvCouponPackageValue = null;
    target.tvCouponPackageQuantities = null;
    target.tvCouponPackagePrice = null;
    target.tvCouponPackageOriginPrice = null;
    target.tvCouponPackageProtocol = null;
    target.viewCouponPackageDivider = null;
    target.tvDiscount = null;
    target.tvQuantity = null;
    target.tvSum = null;
    // Cleared last, after the holder's fields, so the guard above trips on any later call.
    this.target = null;
  }
}
