/*
 * Goods item view for the V2 marketplace layout; it matches the full-span view except for the
 * layout resource it returns, so both grey the text from titleStart to the end.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.priratia.xgfe.android.kmall.R;

public class HomeMarketplaceGoodsItemViewV2 extends AbsMarketplaceGoodsItemView {

  public HomeMarketplaceGoodsItemViewV2(Context context) {
    this(context, null);
  }

  public HomeMarketplaceGoodsItemViewV2(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HomeMarketplaceGoodsItemViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_homepage_marketplace_goodsitem_v2;
  }

  /**
   * The span ends at the builder's length at the time of this call; a titleStart beyond that
   * length makes setSpan throw.
   */
  @Override
  public void decoratePrice(SpannableStringBuilder ssb, int titleStart) {
    ssb.setSpan(
        new ForegroundColorSpan(
            ContextCompat.getColor(getContext(), R.color.half_black)), titleStart,
        ssb.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
  }
}
