/*
 * Data for a scene topic card, the type HomeFeedCardData uses for its rank and promotion cards:
 * titles, a see-more button, colours, ids, an optional coupon and a goods list. getCardName joins
 * the two title texts, and toString prints most fields.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.Arrays;
import java.util.List;

public class SceneTopicData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MainTitle mainTitle;
    public SubTitle subTitle;
    public SeeMore seeMore;
    public String actionLink;
    public String[] cardBgColor;
    public String requestId;
    public String cardTpe;
    public String cardId;
    public KMGoodsCard.GoodsTag activityTag;
    public CouponInfo couponInfo;
    public List<OftenBuyGoodsData> goodsList;
    public String cardBgUrl;//背景图
    public boolean reported;
    public boolean hasBorder = false;

    public String getCardName() {
        // A loaded PatchProxy patch supplies the name instead.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7063e470f506a7ba8ca39db7c655eed", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7063e470f506a7ba8ca39db7c655eed");
        }
        // Empty or missing titles become empty text while the comma always stays: mainTitle "A"
        // with no subTitle gives "A,", and no titles at all give ",".
        return (mainTitle == null || TextUtils.isEmpty(mainTitle.content) ? "" : mainTitle.content)
                + ","
                + (subTitle == null || TextUtils.isEmpty(subTitle.content) ? "" : subTitle.content);
    }

    /**
     * Leaves out cardId, couponInfo, cardBgUrl and hasBorder, and prints arrays through
     * Arrays.toString and goodsList through List.toString.
     */
    @Override
    public String toString() {
        return "SceneTopicData{" +
                "mainTitle=" + mainTitle +
                ", subTitle=" + subTitle +
                ", seeMore=" + seeMore +
                ", actionLink='" + actionLink + '\'' +
                ", cardBgColor=" + Arrays.toString(cardBgColor) +
                ", requestId='" + requestId + '\'' +
                ", cardTpe='" + cardTpe + '\'' +
                ", activityTag=" + activityTag +
                ", goodsList=" + goodsList +
                ", reported=" + reported +
                '}';
    }

    public static class MainTitle {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String icon;

        public String content;
        public String textColor;
        public String actionIcon;
    }

    public static class SubTitle {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public String textColor;
    }

    public static class SeeMore {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public String textColor;
        public String[] bgColor;
        public String borderColor;
        public String actionIcon;
    }

    /**
     * Both ids are longs and stay 0 when never set.
     */
    public static class CouponInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long couponBuyerId;
        public long couponId;
    }
}
