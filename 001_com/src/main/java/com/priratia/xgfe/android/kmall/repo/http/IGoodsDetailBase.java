/*
 * Defines the shared view of a product detail from which callers read prices, stock, coupons,
 * full-reduction and sec-kill info, pictures and reporting values. Implementations supply every
 * getter, plus setters for stock, promotion stock, promotion limit and sec-kill info. Only
 * isMultiStandard has a default body.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Nullable;

import java.math.BigDecimal;
import java.util.List;

/**
 * @doc 商详相关信息的公共切面
 */
public interface IGoodsDetailBase {
    List<IGoodsDetailBase> getAllSpecGoodsList();

    @Nullable
    List<KMCoupon> getCouponList();

    @Nullable
    List<String> getCouponSortList();

    @Nullable
    List<KMCoupon> getCouponUnreceiveList();

    String getReportOutofstockStatus();

    String getReportSellerId();

    String getReportWarehouseId();

    String getReportSellerStatus();

    List<String> getPicUrls();

    Long getCsuId();

    String getPredictArrivalTime();

    String getReportFronttags();

    List<Integer> getTags();

    String getSkuUnit();

    @Nullable
    KMFullCutInfo getFullCutInfo();

    BigDecimal getPrice();

    BigDecimal getOriginPrice();

    Boolean getPricingTag();

    String getSpuTitle();

    String getPromotionTagContent();

    Integer getPromotionLimitNum();

    void setPromotionLimitNum(Integer num);

    Integer getPromotionStock();

    void setPromotionStock(Integer stock);

    @Nullable
    Integer getStock();

    void setStock(Integer stock);

    @Nullable
    Integer getSalesPriceType();

    @Nullable
    Integer getSalesErrorType();

    KMSecKillInfo getSecKillInfo();

    void setSecKillInfo(KMSecKillInfo secKillInfo);

    Integer getSecKillInfoType();

    Integer getOnShelf();

    String getStockOutDesc();

    /**
     * Delegates to IGoodsDetailBaseDefaults, which by default returns true only when
     * getAllSpecGoodsList is non-null and has more than one entry.
     */
    default boolean isMultiStandard() {
        return IGoodsDetailBaseDefaults.isMultiStandard(IGoodsDetailBase.this);
    }
}
