/*
 * Shows one product row. The constructor binds the row's widgets and wires the click handlers
 * once. bindGoods later stores a product, fills the row through GoodsListHelper and the cart
 * button, and reports an exposure. The handlers read the goods field when tapped, so each tap acts
 * on the product bound last. cartComponent, injector, collectManager and reportParams must be set
 * from outside before bindGoods or a tap.
 */
package com.priratia.xgfe.android.kmall.view.main.viewholder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.CartButtonInjector;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.common.statistics.ReportOptions;
import com.priratia.xgfe.android.kmall.common.statistics.StatisticsUtils;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.data.CollectManager;
import com.priratia.xgfe.android.kmall.model.CartComponent;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartButton;
import com.priratia.xgfe.android.router.action.ActionRouter;
import com.priratia.xgfe.android.widget.BaseViewHolder;

public class GoodsListViewHolder extends BaseViewHolder {

  CartComponent cartComponent;
  CartButtonInjector injector;
  CollectManager collectManager;
  ReportData reportParams;
  /**
   * Null until the first non-null bindGoods, and the click handlers dereference it.
   */
  KMGoodsList goods;

  @BindView(R.id.click_area)
  View clickAreaView;
  @BindView(R.id.ivGoodsImg)
  ImageView ivGoodsImg;
  @BindView(R.id.tvGoodsName)
  TextView tvGoodsName;
  @BindView(R.id.mGoodsUnit)
  TextView tvGoodsUnit;
  @BindView(R.id.tvGoodsCu)
  TextView tvGoodsCu;
  @BindView(R.id.tvGoodsCoupon)
  TextView tvGoodsCoupon;
  @BindView(R.id.tvGoodsSignedTag)
  TextView tvGoodsSignedTag;
  @BindView(R.id.tvPrice)
  RmbView tvPrice;
  @BindView(R.id.tvPriceOrigin)
  RmbView tvPriceOrigin;
  @BindView(R.id.vCartButton)
  CartButton vCartButton;
  @BindView(R.id.remove_collect)
  Button removeCollectButton;
  @BindView(R.id.ivPresellImg)
  ImageView ivPreSell;
  @BindView(R.id.ivXinPinYuGao)
  ImageView ivXinPinYuGao;
  @BindView(R.id.tvOutOfStock)
  TextView tvOutOfStock;

  public GoodsListViewHolder(ViewGroup parent, AddCartView addCartView) {
    super(parent, R.layout.adapter_goods);
    ButterKnife.bind(this, itemView);

    // The button's visible on-screen rectangle is measured at tap time and given to addCartView as
    // the start of its animation.
    vCartButton.setCallback(view -> {
      Rect rect = new Rect();
      view.getGlobalVisibleRect(rect);
      addCartView.launchFromRect(rect);
    });

    clickAreaView.setOnClickListener(
        (v) -> {
          // The click is reported before navigation, with the current product's code, formatted
          // tags and sales type.
          KmallApplication.getAppComponent(clickAreaView.getContext())
              .statisticReport()
              .reportGoodsClick(
                  String.valueOf(goods.getCsuCode()),
                  StatisticsUtils.formatTags(goods.getTags()),
                  StatisticsUtils.formatSalesType(goods.getSalesType()),
                  reportParams,
                  ReportOptions.DEFAULT);

          ActionRouter.openGoodsDetail(goods.getCsuCode(), reportParams);
        });

    removeCollectButton.setOnClickListener(v -> collectManager.setCollected(goods.getCsuCode(), false));
  }

  public void bindGoods(KMGoodsList goods) {
    // A null product leaves the row showing whatever was bound before and sends no exposure
    // report.
    if (goods != null) {
      // The cart button is injected on every bind, before bindGoods hands it the product.
      injector.inject(vCartButton);
      this.goods = goods;

      GoodsListHelper.bindGoodsInfo(this, goods, goods.getCouponList(), cartComponent);

      vCartButton.bindGoods(goods, false);
      // Exposure is reported on each bind, so a recycled row showing a product again reports it
      // again.
      KmallApplication.getAppComponent(itemView.getContext())
          .statisticReport()
          .reportGoodsExposure(
              String.valueOf(this.goods.getCsuCode()),
              StatisticsUtils.formatTags(this.goods.getTags()),
              StatisticsUtils.formatSalesType(this.goods.getSalesType()),
              reportParams,
              new ReportOptions().setExposed(true));
      removeCollectButton.setOnClickListener(v -> collectManager.setCollected(this.goods.getCsuCode(), false));
    }
  }

  public static class CouponGoodsListViewHolder extends GoodsListViewHolder {

    public CouponGoodsListViewHolder(ViewGroup parent, AddCartView addCartView) {
      super(parent, addCartView);
    }

    @Override
    public void bindGoods(KMGoodsList goods) {
      // Base fields are filled first, then coupon info is layered on top.
      super.bindGoods(goods);

      GoodsListHelper.bindCouponInfo(this, goods);
    }
  }
}
