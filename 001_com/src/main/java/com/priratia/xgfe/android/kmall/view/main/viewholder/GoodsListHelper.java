package com.priratia.xgfe.android.kmall.view.main.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.GoodsUtils;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.model.CartComponent;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsBase;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Fills a goods row (GoodsListViewHolder) from its goods.
 */
public final class GoodsListHelper {

    /** The sales type of goods sold ahead of stock (pre-sale). */
    private static final int SALES_TYPE_PRESELL = 3;

    private GoodsListHelper() {
    }

    /**
     * The row's picture, name, unit and price; "促" while the goods has promotions; the pre-sale mark;
     * the sold-out label while no stock is left. The coupon label and the remove button stay hidden.
     */
    public static void bindGoodsInfo(GoodsListViewHolder holder, KMGoodsList goods, List<String> coupons,
                                     CartComponent cartComponent) {
        List<String> pictures = goods.getPicUrls();
        Picasso.with(holder.ivGoodsImg.getContext())
                .load(pictures.isEmpty() ? null : pictures.get(0))
                .placeholder(R.drawable.img_ph_list).error(R.drawable.img_ph_list)
                .into(holder.ivGoodsImg);
        holder.tvGoodsName.setText(goods.getCsuDisplayName());
        holder.tvGoodsUnit.setText(goods.getSkuUnitDesc());
        bindPrice(holder.tvPrice, holder.tvPriceOrigin, goods);
        holder.tvGoodsCu.setVisibility(coupons == null || coupons.isEmpty() ? View.GONE : View.VISIBLE);
        holder.ivPreSell.setVisibility(
                goods.getSalesType() != null && goods.getSalesType() == SALES_TYPE_PRESELL ? View.VISIBLE : View.GONE);
        boolean soldOut = !GoodsUtils.getEmptyStock(goods);
        holder.tvOutOfStock.setVisibility(soldOut ? View.VISIBLE : View.GONE);
        holder.tvOutOfStock.setText(TextUtils.isEmpty(goods.getStockOutDesc()) ? "已售罄" : goods.getStockOutDesc());
        holder.tvGoodsCoupon.setVisibility(View.GONE);
        holder.removeCollectButton.setVisibility(View.GONE);
    }

    /** A collection row's extras: its first coupon label and its remove button. */
    public static void bindCouponInfo(GoodsListViewHolder holder, KMGoodsList goods) {
        if (goods == null) {
            return;
        }
        List<String> coupons = goods.getCouponList();
        holder.tvGoodsCoupon.setVisibility(coupons.isEmpty() ? View.GONE : View.VISIBLE);
        holder.tvGoodsCoupon.setText(coupons.isEmpty() ? null : coupons.get(0));
        holder.removeCollectButton.setVisibility(View.VISIBLE);
    }

    /** The price, and the struck-out origin price only while it is above the price. */
    public static void bindPrice(RmbView price, RmbView originPrice, IGoodsBase goods) {
        price.setRmbValue(goods.getPrice());
        boolean cut = goods.getPrice() != null && goods.getOriginPrice() != null
                && goods.getOriginPrice().compareTo(goods.getPrice()) > 0;
        originPrice.setVisibility(cut ? View.VISIBLE : View.GONE);
        if (cut) {
            originPrice.setRmbValue(goods.getOriginPrice());
        }
    }
}
