/*
 * Data for a daily promotion card: the card keeps its background, title image and link plus a list
 * of activities, and each activity joins a goods item, a tag, titles, a see-more button and
 * promotion or coupon ids. Every class is marked @Keep so code shrinking leaves its fields in
 * place, and the toString methods build JSON-shaped text by joining the nested toString results.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.Arrays;
import java.util.List;

@Keep
public class DailyPromotionData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cardBgUrl;
    public String titleImgUrl;
    public String subTitle;
    public String actionLink;
    public List<DailyActivity> dailyActivityList;
    /** The card's place in the feed, handed to each of its activities. */
    public int feedIndex;

    @Keep
    public static class DailyActivity {
        public static ChangeQuickRedirect changeQuickRedirect;
        public OftenBuyGoodsData goods;
        public KMGoodsCard.GoodsTag activityTag;
        public int bannerIndex;
        public Title mainTitle;
        public Title subTitle;
        public SeeMore seeMore;

        public String actionLink;
        /**
         * The JSON keys for these three ids are in snake case, unlike the other fields.
         */
        @SerializedName("promotion_id")
        public String promotionId;

        @SerializedName("coupon_id")
        public String couponId;

        @SerializedName("customer_coupon_id")
        public String customerCouponId;

        public int feedIndex;
        public boolean hasReported;

        /**
         * Leaves out bannerIndex, actionLink, feedIndex and hasReported, and a null id prints as
         * "null" inside quotes.
         */
        public String toString() {
            return "{\"DailyActivity\":"
                    + "{\"goods\":" + goods
                    + ", \"activityTag\":" + activityTag
                    + ", \"mainTitle\":" + mainTitle
                    + ", \"subTitle\":" + subTitle
                    + ", \"seeMore\":" + seeMore
                     + ", \"promotionId\":\"" + promotionId + "\""
                     + ", \"couponId\":\"" + couponId + "\""
                     + ", \"customerCouponId\":\"" + customerCouponId + "\""
                     + "}}";
        }
    }

    @Keep
    public static class Title {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public String textColor;

        public String toString() {
            return "{\"Title\":"
                    + "{\"content\":\"" + content + "\""
                    + ", \"textColor\":\"" + textColor + "\""
                    + "}}";
        }
    }

    @Keep
    public static class SeeMore {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public String textColor;
        /**
         * Arrays.toString prints the colours as [a, b] without quotes, or null when the array is
         * null.
         */
        public String[] bgColor;
        public String borderColor;
        public String actionIcon;

        public String toString() {
            return "{\"SeeMore\":"
                    + "{\"content\":\"" + content + "\""
                    + ", \"textColor\":\"" + textColor + "\""
                    + ", \"bgColor\":" + Arrays.toString(bgColor)
                    + ", \"borderColor\":\"" + borderColor + "\""
                    + ", \"actionIcon\":\"" + actionIcon + "\""
                    + "}}";
        }
    }

    /**
     * dailyActivityList prints through List.toString, so each activity appears as its own
     * DailyActivity text inside brackets, while feedIndex is not printed.
     */
    public String toString() {
        return "{\"DailyPromotionData\":"
                + "{\"cardBgUrl\":\"" + cardBgUrl  + "\""
                + ", \"titleImgUrl\":\"" + titleImgUrl + "\""
                + ", \"subTitle\":\"" + subTitle + "\""
                + ", \"actionLink\":\"" + actionLink + "\""
                + ", \"dailyActivityList\":" + dailyActivityList
                + "}}";
    }
}
