/*
 * Goods item view for the plain marketplace layout: it supplies its layout resource to the shared
 * base view and leaves the price text unstyled.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.priratia.xgfe.android.kmall.R;

/**
 * Marketplace 里展示商品的View
 */
public class HomeMarketplaceGoodsItemView extends AbsMarketplaceGoodsItemView {

  public HomeMarketplaceGoodsItemView(Context context) {
    this(context, null);
  }

  public HomeMarketplaceGoodsItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HomeMarketplaceGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_homepage_marketplace_goodsitem;
  }

  /**
   * Adds no span from titleStart on, unlike the full-span and V2 views.
   */
  @Override
  public void decoratePrice(SpannableStringBuilder ssb, int titleStart) {

  }
}
