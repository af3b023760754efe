/*
 * Feed item container that pairs a coupon view with a goods view, both filled in through its
 * generated binding.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.widget.RelativeLayout;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class HomeFeedMarketplaceItemView extends RelativeLayout {

  public static ChangeQuickRedirect changeQuickRedirect;
  @BindView(R.id.view_coupon)
  public HomeFeedMarketplaceCouponLayout couponView;
  @BindView(R.id.view_goods)
  public HomeFeedMarketplaceGoodsItemLayout goodsView;

  protected HomeFeedMarketplaceItemView() {
    super(null);
  }
}
