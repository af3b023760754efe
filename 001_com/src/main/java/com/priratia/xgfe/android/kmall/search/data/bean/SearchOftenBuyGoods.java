/*
 * A bean for an often-bought goods entry in search results, with price, stock, category and
 * promotion fields plus report helpers. The two getReport methods fall back to the string -999
 * when statistics or the needed field is missing. getRecommendReason joins the recommend tags into
 * one display line.
 */
package com.priratia.xgfe.android.kmall.search.data.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

/**
 * des:搜索的猜您常买商品
 */
public class SearchOftenBuyGoods {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String tabName;

    public long csuCode;

    public String skuUnitPriceDesc;

    public List<RecommendTag> recommendTagList;

    public int minQuantity;

    public String price;

    public String skuSpec;

    public String requestId;

    public int moduleType;

    public long promotionId;

    public long couponId;

    public int csuIndex;

    public int stock;

    public long cat1Id;

    public boolean hasReported;
    /**
     * 模块index
     */
    public int tabIndex;

    public String estimatedPriceDesc;

    public String originPrice;

    public String unit;

    public String picUrl;

    public String rareStockMsg;

    public String signPriceDesc;

    public String spuTitle;

    public long customerCouponId;

    public int tipsType;

    public String actionLink;

    public long cat2Id;

    public KMGoodsCard.StatisticsData statistics;

    public String getReportOutofstockStatus() {
        // A null statistics object or a null outofstockStatus both give -999. Otherwise the value
        // is turned into text with String.valueOf.
        if (statistics != null && statistics.outofstockStatus != null) {
            return String.valueOf(statistics.outofstockStatus);
        }
        return "-999";
    }

    public String getReportWarehouseId() {
        // The warehouse id uses the same -999 fallback as the out-of-stock status.
        if (statistics != null && statistics.warehouseId != null) {
            return statistics.warehouseId;
        }
        return "-999";
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public String getRecommendReason() {
        String recommendTagJson = "";
        // When ListUtils reports the tag list empty, the result is the empty string.
        if (ListUtils.isNotEmpty(recommendTagList)) {
            StringBuilder recommendBuilder = new StringBuilder();
            for (int j = 0; j < recommendTagList.size(); j++) {
                RecommendTag temp = recommendTagList.get(j);
                if (temp != null && !TextUtils.isEmpty(temp.content)) {
                    // The separator is added only after some content, so there is never a leading
                    // or doubled bar. For example, tags A, null, an empty one and B give "A | B".
                    if (recommendBuilder.length() > 0) {
                        recommendBuilder.append(" | ");
                    }
                    recommendBuilder.append(temp.content);
                }
            }
            recommendTagJson = recommendBuilder.toString();
        }
        return recommendTagJson;
    }

    public static class RecommendTag {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
    }
}
