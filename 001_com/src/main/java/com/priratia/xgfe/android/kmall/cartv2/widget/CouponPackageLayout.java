/*
 * Renders the coupon-package row of the saving assistant. After inflation, ButterKnife fills the
 * four annotated view fields, and bindData writes the selected discount option's package into
 * them. The view model is only stored and handed back by its getter.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.text.TextUtils;
import butterknife.ButterKnife;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMSavingAssistantInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;

public class CouponPackageLayout extends RelativeLayout {

  @BindView(R.id.iv_coupon_select)
  public ImageView ivCouponSelected;

  @BindView(R.id.tv_coupon_package_title)
  public TextView tvCouponTitle;

  @BindView(R.id.layout_coupon_package_desc)
  public CartDetailItemLayout cartDetailItemLayout;

  @BindView(R.id.tv_coupon_package_more)
  public TextView tvMore;

  public CartViewModel cartViewModel;

  public CartViewModel getCartViewModel() {
    return cartViewModel;
  }

  public void setCartViewModel(CartViewModel cartViewModel) {
    this.cartViewModel = cartViewModel;
  }

  protected CouponPackageLayout() {
    super(null);
  }

  public CouponPackageLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.view_cart_coupon_package, this, true);
    // Binding has to follow inflation, because it looks up the required views among the children
    // just added.
    ButterKnife.bind(this);
  }

  /** The coupon package of the saving assistant's selected option: title, description and tag. */
  public void bindData(KMSavingAssistantInfo.Data data) {
    // data, its selectedDiscountInfo and that option's couponPackageInfo must all be non-null,
    // since none of them is checked here.
    KMSavingAssistantInfo.CouponPackageInfo info = data.selectedDiscountInfo.couponPackageInfo;
    ivCouponSelected.setSelected(data.selectedDiscountInfo.selected);
    tvCouponTitle.setText(info.couponPackageTitle);
    cartDetailItemLayout.bindContent(info.couponPackageDesc, info.couponPackageTag, true);
    // The "more" link shows only when the package has a target URL.
    tvMore.setVisibility(TextUtils.isEmpty(info.targetUrl) ? GONE : VISIBLE);
  }
}
