/*
 * Goods item view for the full-span marketplace layout; it supplies its own layout resource to the
 * shared base view and greys the text from titleStart to the end.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.priratia.xgfe.android.kmall.R;

public class HomeMarketplaceGoodsItemViewFullSpan extends AbsMarketplaceGoodsItemView {

  public HomeMarketplaceGoodsItemViewFullSpan(Context context) {
    this(context, null);
  }

  public HomeMarketplaceGoodsItemViewFullSpan(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HomeMarketplaceGoodsItemViewFullSpan(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_homepage_marketplace_goodsitem_full_span;
  }

  /**
   * Colours everything from titleStart to the builder's current end half_black. With
   * INCLUSIVE_EXCLUSIVE, text inserted at titleStart takes the colour but text appended later does
   * not. For a 12-character builder and titleStart 5, characters 5 to 11 are coloured.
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
