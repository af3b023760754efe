/*
 * Holds one flash-sale feed card as parsed from a response: header text and images, background
 * colours, a loop flag and the goods list. It also carries client-side fields (state, reported,
 * localStartTime, feedIndex) that nothing here sets. The countdown getter and the per-item
 * reporting getters turn missing or negative data into fixed fallbacks, so callers need no null
 * checks.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import android.support.annotation.Keep;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.math.BigDecimal;
import java.util.List;

public class KMHomeTwoFeedSeckill extends KMResBase {

    public Long countDown;
    public String mainTitle;
    public String subTitle;
    public String titleImgUrl;
    public String activityUrl;
    public List<String> bgColorList;
    public GoodsArea goodsArea;
    public List<SecGoods> goodsList;

    public int state;

    public boolean reported;

    public long localStartTime;
    public int feedIndex;
    public long secKillSessionId;
    public String requestId;

    public long getLocalStartTime() {
        return localStartTime;
    }

    /**
     * Clamps a null or negative countDown to 0. A value of -5 or a missing field both read as 0,
     * while 120 is returned unchanged.
     */
    public long getCountDownSeconds() {
        if (countDown == null || countDown < 0) {
            return 0;
        } else {
            return countDown;
        }
    }


    public static class SecGoods {
       public BigDecimal salesPrice;  // 商品现价
       public String picUrl;  // 商品图片
       public long csuCode; // 商品Id
       public String signPriceDesc;
       public String unloginPriceDesc;
       public String originPriceStr;
       public String skuUnit;  // 单位
       public int csuIndex;  // 排序索引
       public KMGoodsCard.StatisticsData statistics;

        /**
         * Returns the stock status as text, or the fixed string "-999" when statistics or its
         * outofstockStatus is null. getReportWarehouseId below follows the same rule.
         */
        public String getReportOutofstockStatus() {
            if (statistics != null && statistics.outofstockStatus != null) {
                return String.valueOf(statistics.outofstockStatus);
            }
            return "-999";
        }

        public String getReportWarehouseId() {
            if (statistics != null && statistics.warehouseId != null) {
                return statistics.warehouseId;
            }
            return "-999";
        }

        public int getCsuIndex() {
            return csuIndex;
        }

        public void setCsuIndex(int csuIndex) {
            this.csuIndex = csuIndex;
        }
    }

    @Keep
    public static class GoodsArea {
       
        public boolean canLoop;
    }

}
