/*
 * Holds one goods entry of a grouped goods card: display text, prices, a cover video URL with gif
 * play flags, and statistics data for reporting. The getReport methods turn optional statistics
 * fields into report strings. They fall back to an empty string or to "-999" when the statistics
 * object or the field is null, so the "-999" getters never return null.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.math.BigDecimal;
import java.util.List;

public class OftenBuyGoodsData {

    public String actionLink;

    public String picUrl;

    public String spuTitle;

    public long csuCode;

    public String skuSpec;

    public int minQuantity;

    public String unit;

    public String price;

    public String originPrice;

    //补贴icon
    public String rankIcon;

    public List<KMGoodsCard.GoodsSpec> specList;
    public String visibleForLogin;

    public String tabName;
    public BigDecimal minSalesPrice; //最小销售价格(动销价格)
    public BigDecimal maxSalesPrice; //最大销售价格(动销价格)
    //特殊状态描述
    public String salesTypeErrorInfo;
    //签约价,hint，不换行，推荐展示
    public String signPriceDesc;
    //价格描述, 不换行
    public String priceDesc;
    //预估单价
    public String estimatedPerPrice;
    // 视频封面
    public String coverVideoUrl;

    //gif播放相关 开始
    public boolean gifPlaying;
    /**
     * Once this is true, canPlay returns false even when a cover video URL exists.
     */
    public boolean gifPlayed;
    //gif播放相关 结束

    //推荐商品反馈 开始
    public KMGoodsCard.StatisticsData statistics;
    public String requestId;
    public long skuCode;
    public int stock;
    public String cardTpe;
    public List<KMGoodsCard.GoodsTag> promotionTagList;
    public List<KMGoodsCard.RepurchaseAndRecommendTag> recommendTagList;
    public String btnName;
    //推荐商品信息 结束

    //稀缺商品提示语
    public String rareStockMsg;

    public boolean reported;

    //判断是否可以播放视频封面，主要用于列表展示上的逻辑
    public boolean canPlay() {
        // Unlike hasCoverVideo, this also depends on gifPlayed. A null or empty coverVideoUrl
        // counts as no video, so both give false.
        return !gifPlayed && !TextUtils.isEmpty(coverVideoUrl);
    }

    //判断是否有视频，主要用于上报等功能
    public boolean hasCoverVideo() {
        return !TextUtils.isEmpty(coverVideoUrl);
    }

    //获取是否有视频封面
    public String getReportCoverVideo() {
        // A null or empty coverVideoUrl yields "N"; any other text yields "Y".
        if (hasCoverVideo()) {
            return "Y";
        }

        return "N";
    }

    public String getReportSellerId() {
        if (null != statistics) {
            // A missing statistics object gives an empty string here, not the "-999" placeholder
            // used by the later getters.
            return String.valueOf(statistics.sellerId);
        } else {
            return "";
        }
    }

    public String getReportFronttags() {
        if (null != statistics) {
            return String.valueOf(statistics.fronttags);
        } else {
            return "";
        }
    }

    //商家状态(货架上下架信息)
    public String getReportSellerStatus() {
        if (null != statistics) {
            // The field is returned as is, so the result can be null when statistics exists but
            // sellerStatus does not.
            return statistics.sellerStatus;
        } else {
            return "";
        }
    }

    //货位信息
    public String getReportWarehouseId() {
        // Both statistics and the field must be non-null, and either one missing gives "-999". An
        // empty warehouseId string is passed through unchanged.
        if (null != statistics && null != statistics.warehouseId) {
            return statistics.warehouseId;
        } else {
            return "-999";
        }
    }

    public String getReportOutofstockStatus() {
        if (null != statistics && null != statistics.outofstockStatus) {
            // The null check shows outofstockStatus is a reference type; String.valueOf turns its
            // value into text only after that check passes.
            return String.valueOf(statistics.outofstockStatus);
        } else {
            return "-999";
        }
    }

    public String getReportPriceSecret() {
        if (null != statistics && null != statistics.priceSecret) {
            return statistics.priceSecret;
        } else {
            return "-999";
        }
    }

    public String getReportPricePosition() {
        if (null != statistics && null != statistics.pricePosition) {
            return statistics.pricePosition;
        } else {
            return "-999";
        }
    }

    public String getReportPriceRealPrice() {
        if (null != statistics && null != statistics.priceRealPrice) {
            return statistics.priceRealPrice;
        } else {
            return "-999";
        }
    }

    public String getReportDayDiff() {
        if (null != statistics && null != statistics.dayDiff) {
            return statistics.dayDiff;
        } else {
            return "-999";
        }
    }
}
