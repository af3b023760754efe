/*
 * Holds one goods item of the seckill, on-sale and hot-sale sections, with helpers that turn its
 * price text and statistics into values for display and reporting.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.math.BigDecimal;

/**
 * 秒杀、特卖、热销模块中的商品
 */
public class SecKillHotSaleGoods {
    public long secKillId;
    public long csuCode;
    public String requestId;
    public String secKillTitle;
    public String salesPrice;
    public String signPriceDesc;
    public String picUrl;
    public String strategies;
    public String linkUrl;
    public KMGoodsCard.StatisticsData statistics;

    public BigDecimal getSalesPrice() {
        // A null or unparsable price such as "abc" is caught and becomes zero, while "12.50"
        // parses to 12.50.
        try {
            return new BigDecimal(salesPrice);
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 获取上报的售罄状态
     */
    public String getReportOutofstockStatus() {
        // Both report helpers return the fixed string "-999" when statistics or the field is null,
        // so reports never receive null.
        if (statistics == null || statistics.outofstockStatus == null) {
            return "-999";
        }
        return String.valueOf(statistics.outofstockStatus);
    }

    /**
     * 商品所属仓库ID
     */
    public String getReportWarehouseId() {
        if (statistics == null || statistics.warehouseId == null) {
            return "-999";
        }
        return statistics.warehouseId;
    }
}
