/*
 * Holds one product's detail record from an HTTP response, on top of the inherited base fields:
 * after-sale text, unit prices, discount packages, promotions, description pictures and an
 * optional video. The constructors and overridden methods first ask PatchProxy whether a hot patch
 * is registered through the static changeQuickRedirect field. If one is, the call goes to the
 * patch and the body here does not run. The plain getters and setters skip that check and just
 * read or write their field. Equality and hashing use only the inherited csuId, while the nested
 * PromotionListData compares all six of its own fields.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.List;

public class KMGoodsDetail extends KMGoodsDetailBase {
    /**
     * Static and shared by every instance of this class, so PatchProxy's redirect decision is per
     * method, not per object; the nested classes each keep their own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String afterSaleRule;
    private List<Property> proplist;
    private String shelfLife;
    private List<KMResDiscountPackage> pkgList;
    private String perSpec;
    private String productPlace;
    private String brand;
    private String picCaption;
    private String shareUrl;
    private String sharePicUrl;
    private List<PromotionListData> promotionList;
    private String packetInfo;
    private String visibleForLogin;
    private String specTagContent;
    /**
     * Primitive int fields (isCollect, goodsType, showPriceType) read as 0 when never set, so 0
     * cannot be told apart from a missing value.
     */
    private int isCollect;
    private List<String> descPics;
    private String aliasName;
    /**
     * Prices are kept as BigDecimal exactly as set; no scale or rounding is applied anywhere in
     * this class.
     */
    private BigDecimal originPricePerUnit;
    private BigDecimal salesPricePerUnit;
    private int goodsType;
    /**
     * Boxed Integer, unlike the other numeric fields, so it stays null when never set.
     */
    private Integer remedyModel;
    private GoodsVideo goodsVideo;
    private String skuDescription;
    private int showPriceType;

    public KMGoodsDetail() {
        // With no patch the constructor body does nothing more, and every field keeps its Java
        // default (null, or 0 for ints).
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "881d947815db039fdf4c9dc28be0e865", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "881d947815db039fdf4c9dc28be0e865", new Class[0], Void.TYPE);
        }
    }

    public String getSkuDescription() {
        return skuDescription;
    }

    public void setSkuDescription(String skuDescription) {
        this.skuDescription = skuDescription;
    }

    /**
     * Plain holder for a video's description, cover picture URL and video URL. It does not
     * override equals or hashCode, so two instances are equal only if they are the same object.
     */
    public static class GoodsVideo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String videoDesc;
        private String videoPicUrl;
        private String videoUrl;

        public GoodsVideo() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "735104003d2fb860d43084ecb568c6f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "735104003d2fb860d43084ecb568c6f8", new Class[0], Void.TYPE);
            }
        }

        public String getVideoDesc() {
            return videoDesc;
        }

        public String getVideoPicUrl() {
            return videoPicUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoDesc(String videoDesc) {
            this.videoDesc = videoDesc;
        }

        public void setVideoPicUrl(String videoPicUrl) {
            this.videoPicUrl = videoPicUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public String toString() {
            // A patch, when present, supplies the whole string, and the concatenation below is
            // skipped.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ffccef1c2061b693a5097ffeb57ddd2", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ffccef1c2061b693a5097ffeb57ddd2", new Class[0], String.class);
            }
            // Null fields print as the word null inside the quotes, e.g. desc "a" with both URLs
            // unset gives GoodsVideo{videoDesc='a', videoPicUrl='null', videoUrl='null'}.
            return "GoodsVideo{" +
                    "videoDesc='" +
                    videoDesc +
                    '\'' +
                    ", videoPicUrl='" +
                    videoPicUrl +
                    '\'' +
                    ", videoUrl='" +
                    videoUrl +
                    '\'' +
                    '}';
        }
    }

    /**
     * Matches equals by hashing the same single key, so equal details always share a hash; a null
     * csuId hashes to 0.
     */
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ed7648841d73b5614800366c0b09c43", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ed7648841d73b5614800366c0b09c43", new Class[0], Integer.TYPE)).intValue();
        }
        return getCsuId() != null ? getCsuId().hashCode() : 0;
    }

    /**
     * Identity rests on csuId alone, so two details with the same csuId but different prices,
     * names or lists compare equal, and collections keep only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "cf049d9f989cda6cd8c03c304313f148", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "cf049d9f989cda6cd8c03c304313f148", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        // Uses an exact class match, not instanceof, so an instance of a subclass never equals a
        // plain KMGoodsDetail even when their csuIds match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        KMGoodsDetail that = (KMGoodsDetail) o;
        // Example: csuIds 5 and 5 give true, 5 and null give false, and null and null fall through
        // to the next line and give true.
        if (getCsuId() != null) {
            return getCsuId().equals(that.getCsuId());
        }
        return that.getCsuId() == null;

    }

    public String getAfterSaleRule() {
        return this.afterSaleRule;
    }

    public String getAliasName() {
        return this.aliasName;
    }

    /**
     * Returns Lists.newArrayList() in place of a null allSpecGoodsList. Otherwise it returns the inherited
     * list itself, not a copy, so callers that change it change this object.
     */
    @Override
    public List<IGoodsDetailBase> getAllSpecGoodsList() {
        // A patch's returned list replaces the result, so the null-to-empty rule below holds only
        // on the unpatched path.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "488a0325d384711994dfc1eba1fc80d5", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "488a0325d384711994dfc1eba1fc80d5", new Class[0], List.class);
        }
        return this.allSpecGoodsList == null ? Lists.newArrayList() : this.allSpecGoodsList;
    }

    public String getBrand() {
        return this.brand;
    }

    /**
     * Unlike getAllSpecGoodsList, this and the other list getters (pkgList, promotionList,
     * proplist) return the field as stored, which may be null, so callers must check before
     * iterating.
     */
    public List<String> getDescPics() {
        return this.descPics;
    }

    public int getGoodsType() {
        return this.goodsType;
    }

    public KMGoodsDetail.GoodsVideo getGoodsVideo() {
        return this.goodsVideo;
    }

    public int getIsCollect() {
        return this.isCollect;
    }

    public BigDecimal getOriginPricePerUnit() {
        return this.originPricePerUnit;
    }

    public String getPacketInfo() {
        return this.packetInfo;
    }

    public String getPerSpec() {
        return this.perSpec;
    }

    public String getPicCaption() {
        return this.picCaption;
    }

    public List<KMResDiscountPackage> getPkgList() {
        return this.pkgList;
    }

    public String getProductPlace() {
        return this.productPlace;
    }

    public List<KMGoodsDetail.PromotionListData> getPromotionList() {
        return this.promotionList;
    }

    public List<Property> getProplist() {
        return this.proplist;
    }

    /**
     * May return null; assigning it to an int unboxes it and throws NullPointerException when the
     * value was never set.
     */
    public Integer getRemedyModel() {
        return this.remedyModel;
    }

    public BigDecimal getSalesPricePerUnit() {
        return this.salesPricePerUnit;
    }

    public String getSharePicUrl() {
        return this.sharePicUrl;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getShelfLife() {
        return this.shelfLife;
    }

    public int getShowPriceType() {
        return this.showPriceType;
    }

    public String getSpecTagContent() {
        return this.specTagContent;
    }

    public String getVisibleForLogin() {
        return this.visibleForLogin;
    }

    public void setAfterSaleRule(String afterSaleRule) {
        this.afterSaleRule = afterSaleRule;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDescPics(List<String> descPics) {
        this.descPics = descPics;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsVideo(KMGoodsDetail.GoodsVideo goodsVideo) {
        this.goodsVideo = goodsVideo;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setOriginPricePerUnit(BigDecimal originPricePerUnit) {
        this.originPricePerUnit = originPricePerUnit;
    }

    public void setPacketInfo(String packetInfo) {
        this.packetInfo = packetInfo;
    }

    public void setPerSpec(String perSpec) {
        this.perSpec = perSpec;
    }

    public void setPicCaption(String picCaption) {
        this.picCaption = picCaption;
    }

    public void setPkgList(List<KMResDiscountPackage> pkgList) {
        this.pkgList = pkgList;
    }

    public void setProductPlace(String productPlace) {
        this.productPlace = productPlace;
    }

    public void setPromotionList(List<KMGoodsDetail.PromotionListData> promotionList) {
        this.promotionList = promotionList;
    }

    public void setProplist(List<Property> proplist) {
        this.proplist = proplist;
    }

    public void setRemedyModel(Integer remedyModel) {
        this.remedyModel = remedyModel;
    }

    public void setSalesPricePerUnit(BigDecimal salesPricePerUnit) {
        this.salesPricePerUnit = salesPricePerUnit;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
    }

    public void setSpecTagContent(String specTagContent) {
        this.specTagContent = specTagContent;
    }

    public void setVisibleForLogin(String visibleForLogin) {
        this.visibleForLogin = visibleForLogin;
    }

    public static class PromotionListData {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("csuCode")
        public Long csuCode;

        //description
        public String desc;

        @SerializedName("fullCutId")
        public Long fullCutId;

        @SerializedName("tag")
        public String tag;

        @SerializedName("title")
        public String title;

        /**
         * Primitive, so an entry whose JSON omits type reads as 0.
         */
        @SerializedName("type")
        public int type;

        public PromotionListData() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac99e347533308eb0f0c8d5f981e73ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac99e347533308eb0f0c8d5f981e73ea", new Class[0], Void.TYPE);
            }
        }

        /**
         * Uses instanceof, unlike the outer class, so a subclass instance can compare equal.
         * csuCode, desc, fullCutId, tag and title may be null on both sides and still match.
         */
        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "b0876c78594c8526c4f0153c0ff15717", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "b0876c78594c8526c4f0153c0ff15717", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
            } else if (this == o) {
                return true;
            } else {
                if (!(o instanceof KMGoodsDetail.PromotionListData)) {
                    return false;
                }
                KMGoodsDetail.PromotionListData that = (KMGoodsDetail.PromotionListData) o;
                // Checks the primitive type first, then compares each object field so that null
                // matches only null. Example: two entries with type 1, title "A" and every other
                // field null are equal, while changing one title to "B" makes them unequal.
                return this.type == that.type && (this.csuCode == null ? that.csuCode == null : this.csuCode.equals(that.csuCode)) && (this.desc == null ? that.desc == null : this.desc.equals(that.desc)) && (this.fullCutId == null ? that.fullCutId == null : this.fullCutId.equals(that.fullCutId)) && (this.tag == null ? that.tag == null : this.tag.equals(that.tag)) && (this.title == null ? that.title == null : this.title.equals(that.title));
            }
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bef421a14479cd860617c946eaae989a", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bef421a14479cd860617c946eaae989a", new Class[0], Integer.TYPE)).intValue();
            }
            // Folds the same six fields equals checks in the order csuCode, desc, fullCutId, tag,
            // type, title, multiplying by 31 before each one and counting null as 0. So equal
            // entries always hash alike, and int overflow just wraps.
            int result1 = ((this.csuCode != null ? this.csuCode.hashCode() : 0) * 31) + (this.desc != null ? this.desc.hashCode() : 0);
            // Worked example: all object fields null and type 2 gives result1 0, then 0, 0, 2
            // after adding type, and 2*31+0 = 62.
            return ((((((result1 * 31) + (this.fullCutId != null ? this.fullCutId.hashCode() : 0)) * 31) + (this.tag != null ? this.tag.hashCode() : 0)) * 31) + this.type) * 31 + (this.title != null ? this.title.hashCode() : 0);
        }
    }
}
