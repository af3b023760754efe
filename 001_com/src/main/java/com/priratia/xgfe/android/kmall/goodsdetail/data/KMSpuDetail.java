/*
 * Holds the goods detail response as plain mutable beans: one SpuResVoBean for the product-level
 * data (images, properties, brand, seller, statistics) and a list of CsuResVosBean entries, each
 * with its own prices, stock, coupons, promotion, schedule and sales state. Each field's name is
 * its JSON key for Gson, except where @SerializedName names the key. No accessor validates, copies
 * or derives anything. Every getter returns exactly what was parsed or last set, including null
 * for absent objects, lists and boxed numbers. Beans are passed by reference, so a setter call is
 * seen by every holder of the same instance.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.data;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.vo.ScheduleInfo;
import com.priratia.xgfe.android.kmall.repo.http.GoodsQualityTagInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMPromotionInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品详情+规格+相似商品 resp
 */
@Keep
public class KMSpuDetail {

    /**
     * Robust's ChangeQuickRedirect hook, declared public static, so one value is shared across all
     * instances. No code in this class reads or assigns it, and Gson skips static fields by
     * default, so it never takes part in parsing.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single product-level block, kept apart from the per-variant entries in csuResVos. It is
     * null when the JSON has no such object, so check it before reading its fields.
     */
    public SpuResVoBean spuResVo;
    /**
     * One entry per variant, in the order the JSON gives them. The list can be empty or null.
     * Nothing here ties its size to SpuResVoBean.selectedCsuIndex, so range-check any index before
     * calling get().
     */
    public List<CsuResVosBean> csuResVos;
    /**
     * A primitive int, so a missing key leaves it at 0, and that cannot be told apart from an
     * explicit 0 in the response. This class defines none of its values.
     */
    public int pricePerUnitStrategy;

    public SpuResVoBean getSpuResVo() {
        return spuResVo;
    }

    public void setSpuResVo(SpuResVoBean spuResVo) {
        this.spuResVo = spuResVo;
    }

    public List<CsuResVosBean> getCsuResVos() {
        return csuResVos;
    }

    public void setCsuResVos(List<CsuResVosBean> csuResVos) {
        this.csuResVos = csuResVos;
    }

    public int getPricePerUnitStrategy() {
        return pricePerUnitStrategy;
    }

    public void setPricePerUnitStrategy(int pricePerUnitStrategy) {
        this.pricePerUnitStrategy = pricePerUnitStrategy;
    }

    @Keep
    public static class SpuResVoBean {

        /**
         * Same Robust hook as in the outer class. It is static, so Gson leaves it out of parsing.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public String aliasName;
        /**
         * Boxed Integer: null means the response carried no value, which is distinct from an
         * explicit 0. Unboxing it straight into an int throws NullPointerException when it is
         * null.
         */
        public Integer selectedCsuIndex;
        public String spuCode;
        public GoodsQualityTagInfo qualityTagInfo;
        public KMGoodsDetail.GoodsVideo goodsVideo;
        public KMGoodsDetail.GoodsLive goodsLive;
        /**
         * Held separately from picUrls, and each list is stored exactly as sent, with no URL
         * checking here.
         */
        public List<String> descPicUrls;
        public List<String> picUrls;
        public List<KMGoodsDetailBase.Property> propList;
        public List<KMGoodsDetail.DetailRecommendTag> recommendTagList;
        public List<KMServiceBean> serviceList;
        /**
         * Same element type as propList but filled separately. Changing one list never changes the
         * other.
         */
        public List<KMGoodsDetailBase.Property> majorPropList;
        public String qualityReportLink;
        public String priceDesc;
        public KMSellerInfo sellerInfo;
        public KMGoodsDetailBrand brand;
        public KMGoodsCard.StatisticsData statistics;
        public String spuDescription;
        public String spuTitle;
        /**
         * Has no getter or setter in this class, and neither do qualityTagInfo and
         * recommendTagList above. Code reaches all three through the public fields.
         */
        public List<KMGoodsCard.GoodsTag> titleTagList;

        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        public String getSpuDescription() {
            return spuDescription;
        }

        public void setSpuDescription(String spuDescription) {
            this.spuDescription = spuDescription;
        }

        public Integer getSelectedCsuIndex() {
            return selectedCsuIndex;
        }

        public void setSelectedCsuIndex(Integer selectedCsuIndex) {
            this.selectedCsuIndex = selectedCsuIndex;
        }

        public String getSpuCode() {
            return spuCode;
        }

        public void setSpuCode(String spuCode) {
            this.spuCode = spuCode;
        }

        public List<String> getDescPicUrls() {
            return descPicUrls;
        }

        public void setDescPicUrls(List<String> descPicUrls) {
            this.descPicUrls = descPicUrls;
        }

        public List<String> getPicUrls() {
            return picUrls;
        }

        public void setPicUrls(List<String> picUrls) {
            this.picUrls = picUrls;
        }

        public List<KMGoodsDetailBase.Property> getPropList() {
            return propList;
        }

        public void setPropList(List<KMGoodsDetailBase.Property> propList) {
            this.propList = propList;
        }

        public KMGoodsDetail.GoodsVideo getGoodsVideo() {
            return goodsVideo;
        }

        public void setGoodsVideo(KMGoodsDetail.GoodsVideo goodsVideo) {
            this.goodsVideo = goodsVideo;
        }

        public KMGoodsDetail.GoodsLive getGoodsLive() {
            return goodsLive;
        }

        public void setGoodsLive(KMGoodsDetail.GoodsLive goodsLive) {
            this.goodsLive = goodsLive;
        }

        public void setSpuTitle(String spuTitle) {
            this.spuTitle = spuTitle;
        }

        public String getSpuTitle() {
            return spuTitle;
        }

        public List<KMGoodsDetailBase.Property> getMajorPropList() {
            return majorPropList;
        }

        public void setMajorPropList(List<KMGoodsDetailBase.Property> majorPropList) {
            this.majorPropList = majorPropList;
        }

        public List<KMServiceBean> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<KMServiceBean> serviceList) {
            this.serviceList = serviceList;
        }

        public String getQualityReportLink() {
            return qualityReportLink;
        }

        public void setQualityReportLink(String qualityReportLink) {
            this.qualityReportLink = qualityReportLink;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public KMGoodsDetailBrand getBrand() {
            return brand;
        }

        public void setBrand(KMGoodsDetailBrand brand) {
            this.brand = brand;
        }

        public KMSellerInfo getSellerInfo() {
            return sellerInfo;
        }

        public void setSellerInfo(KMSellerInfo sellerInfo) {
            this.sellerInfo = sellerInfo;
        }

        public KMGoodsCard.StatisticsData getStatistics() {
            return statistics;
        }

        /**
         * The setter is named setStatisticsData while the getter is getStatistics. Gson binds to
         * fields, so parsing is unaffected. JavaBeans-style introspection that pairs getX with
         * setX by name will not match the two.
         */
        public void setStatisticsData(KMGoodsCard.StatisticsData statistics) {
            this.statistics = statistics;
        }
    }

    /**
     * One purchasable variant, holding BigDecimal prices, stock, coupon lists, promotion, schedule
     * and sales-error state. Like SpuResVoBean it only stores values, and several fields are
     * exposed under two accessor names.
     */
    @Keep
    public static class CsuResVosBean {

        /**
         * Same Robust hook as in the outer class. It is static and excluded from Gson parsing.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Boxed Long, so it is null when absent. skuCode below is a primitive long that defaults
         * to 0 instead. Unboxing csuCode without a null check throws NullPointerException.
         */
        public Long csuCode;
        public String recommendReason;
        public List<KMGoodsDetail.DetailRecommendTag> recommendTagList;
        public String packingDesc;
        /**
         * Prices are BigDecimal, so compare them with compareTo, not equals. equals also compares
         * scale, which makes 1.0 and 1.00 unequal. Any of the four price fields may be null.
         */
        public BigDecimal originPrice;
        public BigDecimal salesPrice;
        /**
         * Boxed Integer: null (absent) and 0 are different states. Check for null before comparing
         * stock against a quantity.
         */
        public Integer stock;
        public String skuSpec;
        public String skuUnitSpec;
        public String skuUnit;
        public BigDecimal originPricePerUnit;
        public BigDecimal salesPricePerUnit;
        public String perSpec;
        /**
         * Boxed Boolean with three states: TRUE, FALSE, or null when absent.
         * getIsCollect/getCollect and setIsCollect/setCollect are two pairs of names for this one
         * field.
         */
        public Boolean isCollect;
        public ArrivalNoticeInfo arrivalNotice;
        public long skuCode;
        public String specTagContent;
        public String foodTag;
        public String sharePicUrl;
        public String shareUrl;
        public List<String> couponSortList;
        public List<KMResDiscountPackage> pkgList;
        @SerializedName("minQuantity")
        public Integer minQuantity;
        @SerializedName("minQuantityInfo")
        public String minQuantityInfo;
        @SerializedName("mediaInfo")
        public KMGoodsDetailMediaInfo mediaInfo;
        @SerializedName("activityInfo")
        public KMGoodsDetailActivityInfo activityInfo;
        /**
         * Read from the JSON key couponFacades, not couponList. Renaming the field leaves parsing
         * intact, but editing the annotation value changes which key is read.
         */
        @SerializedName("couponFacades")
        public List<KMCoupon> couponList;
        @Nullable
        public KMPromotionInfo promotionInfo;
        @Nullable
        public String visibleForLogin;
        public String specStateDesc;
        public String salesPriceTag;
        public String signTag;
        /**
         * A primitive int that defaults to 0 when absent. It is stored independently of
         * scheduleVo, and nothing in this class keeps the two consistent.
         */
        public int scheduleType;

        public ScheduleInfo scheduleVo;

        public String skuSpecDesc;
        public String stockTipsInfo;
        public String remedyInfo;
        public String remedyName;
        public String salesErrorInfo;
        public String salesTimeInfo;
        /**
         * Boxed and stored apart from salesErrorInfo above. The class never checks that a type
         * comes with a message or the reverse, so test each one on its own.
         */
        public Integer salesErrorType;
        public KMSalesRankBean salesRank;
        public KMGoodsDetail.ArrivalTimeDescription estimateArrivalTimeDesc;
        public KMBizIndicatorBean bizIndicator;
        public List<String> estimatedPriceDescList;
        public List<KMGoodsDetail.DetailSuggestGoods> suggestList;
        /**
         * Same element type as suggestList but a separate field. Each list is null when its key is
         * missing.
         */
        public List<KMGoodsDetail.DetailSuggestGoods> similarGoods;
        public List<String> salesTipInfoList;
        public KMGoodsDetail.SignPriceInfo signPriceInfo;
        // 优惠券
        @SerializedName("couponUnreceiveList")
        public List<KMCoupon> couponUnreceiveList;
        // 质量信息
        public KMGoodsDetail.DetailQualityInfo qualityInfo;
        /**
         * Per-variant statistics, separate from the product-level statistics field in
         * SpuResVoBean.
         */
        public KMGoodsCard.StatisticsData statistics;

        public List<KMGoodsDetail.DetailSuggestGoods> getSuggestList() {
            return suggestList;
        }

        public void setSuggestList(List<KMGoodsDetail.DetailSuggestGoods> suggestList) {
            this.suggestList = suggestList;
        }

        public List<KMGoodsDetail.DetailSuggestGoods> getSimilarGoods() {
            return similarGoods;
        }

        public void setSimilarGoods(List<KMGoodsDetail.DetailSuggestGoods> similarGoods) {
            this.similarGoods = similarGoods;
        }

        public String getFoodTag() {
            return foodTag;
        }

        public void setFoodTag(String foodTag) {
            this.foodTag = foodTag;
        }

        public String getSpecTagContent() {
            return specTagContent;
        }

        public void setSpecTagContent(String specTagContent) {
            this.specTagContent = specTagContent;
        }

        public long getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(long skuCode) {
            this.skuCode = skuCode;
        }

        public ArrivalNoticeInfo getArrivalNotice() {
            return arrivalNotice;
        }

        public void setArrivalNotice(ArrivalNoticeInfo arrivalNotice) {
            this.arrivalNotice = arrivalNotice;
        }

        /**
         * Returns the same field as getCollect below. Using the result directly in a condition
         * unboxes it and throws NullPointerException when the field is null.
         */
        public Boolean getIsCollect() {
            return isCollect;
        }


        public void setIsCollect(Boolean isCollect) {
            this.isCollect = isCollect;
        }

        public BigDecimal getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(BigDecimal originPrice) {
            this.originPrice = originPrice;
        }

        public String getSharePicUrl() {
            return sharePicUrl;
        }

        public void setSharePicUrl(String sharePicUrl) {
            this.sharePicUrl = sharePicUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getSkuUnit() {
            return skuUnit;
        }

        public void setSkuUnit(String skuUnit) {
            this.skuUnit = skuUnit;
        }

        public String getSkuUnitSpec() {
            return skuUnitSpec;
        }

        public void setSkuUnitSpec(String skuUnitSpec) {
            this.skuUnitSpec = skuUnitSpec;
        }

        public String getSkuSpec() {
            return skuSpec;
        }

        public void setSkuSpec(String skuSpec) {
            this.skuSpec = skuSpec;
        }


        public Long getCsuCode() {
            return csuCode;
        }

        public void setCsuCode(Long csuCode) {
            this.csuCode = csuCode;
        }

        public BigDecimal getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(BigDecimal salesPrice) {
            this.salesPrice = salesPrice;
        }

        public Integer getStock() {
            return stock;
        }

        public void setStock(Integer stock) {
            this.stock = stock;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this bean.
         * It is independent of couponUnreceiveList.
         */
        public List<KMCoupon> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<KMCoupon> couponList) {
            this.couponList = couponList;
        }

        /**
         * Stored as given. Nothing here derives it from salesPrice, so updating one price does not
         * update the other.
         */
        public void setSalesPricePerUnit(BigDecimal salesPricePerUnit) {
            this.salesPricePerUnit = salesPricePerUnit;
        }

        public void setOriginPricePerUnit(BigDecimal originPricePerUnit) {
            this.originPricePerUnit = originPricePerUnit;
        }

        public BigDecimal getOriginPricePerUnit() {
            return originPricePerUnit;
        }

        public String getPerSpec() {
            return perSpec;
        }

        public String getPackingDesc() {
            return packingDesc;
        }

        public void setPackingDesc(String packingDesc) {
            this.packingDesc = packingDesc;
        }

        public void setPerSpec(String perSpec) {
            this.perSpec = perSpec;
        }

        public BigDecimal getSalesPricePerUnit() {
            return salesPricePerUnit;
        }

        /**
         * getDiscountPkgList/setDiscountPkgList and getPkgList/setPkgList read and write the same
         * pkgList field. A value set through either pair is visible through the other.
         */
        public List<KMResDiscountPackage> getDiscountPkgList() {
            return pkgList;
        }

        public void setDiscountPkgList(List<KMResDiscountPackage> pkgList) {
            this.pkgList = pkgList;
        }

        @Nullable
        public String getVisibleForLogin() {
            return visibleForLogin;
        }

        public void setVisibleForLogin(@Nullable String visibleForLogin) {
            this.visibleForLogin = visibleForLogin;
        }

        @Nullable
        public KMPromotionInfo getPromotionInfo() {
            return promotionInfo;
        }

        public void setPromotionInfo(@Nullable KMPromotionInfo promotionInfo) {
            this.promotionInfo = promotionInfo;
        }

        public Integer getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(Integer minQuantity) {
            this.minQuantity = minQuantity;
        }

        public String getMinQuantityInfo() {
            return minQuantityInfo;
        }

        public void setMinQuantityInfo(String minQuantityInfo) {
            this.minQuantityInfo = minQuantityInfo;
        }

        public String getSignTag() {
            return signTag;
        }

        public void setSignTag(String signTag) {
            this.signTag = signTag;
        }

        public int getScheduleType() {
            return scheduleType;
        }

        public void setScheduleType(int scheduleType) {
            this.scheduleType = scheduleType;
        }

        public ScheduleInfo getScheduleVo() {
            return scheduleVo;
        }

        public void setScheduleVo(ScheduleInfo scheduleVo) {
            this.scheduleVo = scheduleVo;
        }

        public String getSkuSpecDesc() {
            return skuSpecDesc;
        }

        public void setSkuSpecDesc(String skuSpecDesc) {
            this.skuSpecDesc = skuSpecDesc;
        }

        public String getStockTipsInfo() {
            return stockTipsInfo;
        }

        public void setStockTipsInfo(String stockTipsInfo) {
            this.stockTipsInfo = stockTipsInfo;
        }

        public String getRemedyInfo() {
            return remedyInfo;
        }

        public void setRemedyInfo(String remedyInfo) {
            this.remedyInfo = remedyInfo;
        }

        public String getRemedyName() {
            return remedyName;
        }

        public void setRemedyName(String remedyName) {
            this.remedyName = remedyName;
        }

        public List<KMResDiscountPackage> getPkgList() {
            return pkgList;
        }

        public void setPkgList(List<KMResDiscountPackage> pkgList) {
            this.pkgList = pkgList;
        }

        public String getSalesErrorInfo() {
            return salesErrorInfo;
        }

        public void setSalesErrorInfo(String salesErrorInfo) {
            this.salesErrorInfo = salesErrorInfo;
        }

        public Integer getSalesErrorType() {
            return salesErrorType;
        }

        public void setSalesErrorType(Integer salesErrorType) {
            this.salesErrorType = salesErrorType;
        }

        public Boolean getCollect() {
            return isCollect;
        }

        /**
         * Assigns the same field as setIsCollect. The parameter name differs from the field, so
         * the assignment needs no "this." prefix.
         */
        public void setCollect(Boolean collect) {
            isCollect = collect;
        }

        public KMSalesRankBean getSalesRank() {
            return salesRank;
        }

        public void setSalesRank(KMSalesRankBean salesRank) {
            this.salesRank = salesRank;
        }

        public String getRecommendReason() {
            return recommendReason;
        }

        public void setRecommendReason(String recommendReason) {
            this.recommendReason = recommendReason;
        }

        public KMBizIndicatorBean getBizIndicator() {
            return bizIndicator;
        }

        public void setBizIndicator(KMBizIndicatorBean bizIndicator) {
            this.bizIndicator = bizIndicator;
        }

        public String getSalesPriceTag() {
            return salesPriceTag;
        }

        public void setSalesPriceTag(String salesPriceTag) {
            this.salesPriceTag = salesPriceTag;
        }

        public List<String> getEstimatedPriceDescList() {
            return estimatedPriceDescList;
        }

        public void setEstimatedPriceDescList(List<String> estimatedPriceDescList) {
            this.estimatedPriceDescList = estimatedPriceDescList;
        }

        public List<KMCoupon> getCouponUnreceiveList() {
            return couponUnreceiveList;
        }

        public void setCouponUnreceiveList(List<KMCoupon> couponUnreceiveList) {
            this.couponUnreceiveList = couponUnreceiveList;
        }

        public List<String> getCouponSortList() {
            return couponSortList;
        }

        public void setCouponSortList(List<String> couponSortList) {
            this.couponSortList = couponSortList;
        }

        public String getSpecStateDesc() {
            return specStateDesc;
        }

        public void setSpecStateDesc(String specStateDesc) {
            this.specStateDesc = specStateDesc;
        }

        public KMGoodsDetail.SignPriceInfo getSignPriceInfo() {
            return signPriceInfo;
        }

        public void setSignPriceInfo(KMGoodsDetail.SignPriceInfo signPriceInfo) {
            this.signPriceInfo = signPriceInfo;
        }

        public KMGoodsDetailActivityInfo getActivityInfo() {
            return activityInfo;
        }

        public void setActivityInfo(KMGoodsDetailActivityInfo activityInfo) {
            this.activityInfo = activityInfo;
        }

        public KMGoodsCard.StatisticsData getStatistics() {
            return statistics;
        }

        /**
         * Writes only this variant's statistics. The product-level statistics in SpuResVoBean is a
         * separate field with a setter of the same name.
         */
        public void setStatisticsData(KMGoodsCard.StatisticsData statistics) {
            this.statistics = statistics;
        }
    }
}
