/*
 * Data holder for a home carousel: the banner keeps its slides with their sizing and timing, and
 * each slide may carry a link, a picture, a daily promotion with goods cards, or a category name.
 * No logic lives here, and all fields are read and written directly.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CarouselBanner {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<CarouselBean> list;
    /** Height to half width of a slide; 0 when unset. */
    public double bannerRatio;
    /** Seconds between slides; 0 or less keeps the carousel's own. */
    public int carouselTime;
    public boolean hasReported;

    public static class DailyGoodsCard {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String tagContent;
        public String picUrl;
        public String salesPrice;
        public String priceDesc;
        public String spuTitle;
        public String skuUnit;
        public String signPriceDesc;
    }

    public static class DailyPromotion {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String titleImgUrl;
        public String subTitle;
        public String couponId;
        public List<DailyGoodsCard> goodsList;
    }

    public static class CatPromotion {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String catName;
    }

    /**
     * One slide; besides its link and picture it can hold either promotion object, and each of
     * them may be null.
     */
    public static class CarouselBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long bannerId;
        public String link;
        public String picUrl;
        public boolean hasReported;

        public int type;
        public DailyPromotion dailyPromotion;
        public CatPromotion catPromotion;
        public String promotionId;

        public String tabName;
    }
}
