/*
 * Holds the primary banner response. data wraps a promotion made of a background picture with
 * several URL fields, a list of KMBanner and a banner info with a link, goods and benefit texts.
 * Fields are public, so callers may read them directly or through the getters. Only Goods has
 * behaviour: getPriceSpan builds and caches a price string that starts with a yen sign, with only
 * the numeric part resized.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ABKMResPrimaryBanner extends KMResBase {

    public Data data;
    public static ChangeQuickRedirect changeQuickRedirect;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * bannerInfo has no getter or setter, so callers reach it through the public field.
     */
    public static class Promotion {

        public BgPicInfo bgPicInfo;
        public List<KMBanner> bannerList;
        public static ChangeQuickRedirect changeQuickRedirect;
        public BannerInfo bannerInfo;

        public BgPicInfo getBgPicInfo() {
            return bgPicInfo;
        }

        public void setBgPicInfo(BgPicInfo bgPicInfo) {
            this.bgPicInfo = bgPicInfo;
        }

        public List<KMBanner> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<KMBanner> bannerList) {
            this.bannerList = bannerList;
        }
    }

    public static class Data {

        public Promotion promotion;
        public static ChangeQuickRedirect changeQuickRedirect;

        public Promotion getPromotion() {
            return promotion;
        }

        public void setPromotion(Promotion promotion) {
            this.promotion = promotion;
        }
    }

    /**
     * Besides url, three more picture URL fields are kept side by side; this class does not choose
     * between them.
     */
    public static class BgPicInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPicUrl800() {
            return picUrl800;
        }

        public void setPicUrl800(String picUrl800) {
            this.picUrl800 = picUrl800;
        }

        public String getPicUrl972() {
            return picUrl972;
        }

        public void setPicUrl972(String picUrl972) {
            this.picUrl972 = picUrl972;
        }

        public String getPicUrl1428() {
            return picUrl1428;
        }

        public void setPicUrl1428(String picUrl1428) {
            this.picUrl1428 = picUrl1428;
        }

        public int id;
        public String url;
        public String picUrl800;
        public String picUrl972;
        public String picUrl1428;
    }

    /**
     * Plain holder read through its public fields, since it has no accessors.
     */
    public static class BannerInfo {

        public long bannerId;
        public String link;
        public String promotionBgUrl;
        public List<Goods> goodsList;
        public List<BenefitText> benefitTexts;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class Goods {

        public String textColor;
        public String visibleForLogin;
        public long csuCode;
        public String picUrl;
        public String price;
        public String perSpec;
        /**
         * Cache for getPriceSpan: null until the first call, then returned unchanged.
         */
        public SpannableStringBuilder priceSpan;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Built only once. The first call fixes the font size, so later calls with another
         * priceFontSize, or after price or perSpec change, return the cached span. Example: price
         * "9.9", perSpec "500g", size 40 gives "¥9.9/500g" with only "9.9" at 40px. The
         * AbsoluteSizeSpan int is in pixels. An empty price yields just "¥".
         */
        public SpannableStringBuilder getPriceSpan(int priceFontSize) {
            if (PatchProxy.isSupport(new Object[]{priceFontSize}, this, changeQuickRedirect, false, "c1a0fdbe33b654c3a7b40c43e572463c", 4611686018427387904L)) {
                return (SpannableStringBuilder) PatchProxy.accessDispatch(new Object[]{priceFontSize}, this, changeQuickRedirect, false, "c1a0fdbe33b654c3a7b40c43e572463c");
            } else {
                if (priceSpan == null) {
                    priceSpan = new SpannableStringBuilder();
                    //¥
                    priceSpan.append("\u00a5");
                    // start is 1, the index just past the yen sign, so the size span covers only
                    // the price digits.
                    int start = priceSpan.length();
                    if (!TextUtils.isEmpty(price)) {
                        priceSpan.append(price);
                        // With INCLUSIVE_EXCLUSIVE, text appended at the span's end is not
                        // covered, so the "/perSpec" suffix added next keeps the TextView's own
                        // size.
                        priceSpan.setSpan(new AbsoluteSizeSpan(priceFontSize), start, priceSpan.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The unit suffix is only shown when a price exists, so a perSpec without
                        // a price never appears.
                        if (!TextUtils.isEmpty(perSpec)) {
                            priceSpan.append("/").append(perSpec);
                        }
                    }
                }
            }
            return priceSpan;
        }

    }

    /**
     * Plain holder for a benefit line, read through its public fields.
     */
    public static class BenefitText {

        public String textColor;
        public String suffix;
        public String benefitText;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
