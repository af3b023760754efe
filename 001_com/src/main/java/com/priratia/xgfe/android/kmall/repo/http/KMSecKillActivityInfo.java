/*
 * Holds one seckill activity session and the goods offered in it as a plain data holder. The outer
 * class carries session-level values in public fields plus a privately held goods list, and the
 * nested SecKillGoodsInfo carries per-item values behind getters and setters. No method computes,
 * validates or converts anything: every accessor reads or writes one field directly, and each
 * toString builds a readable text dump of most fields. Values arrive only through field assignment
 * or the setters, so a caller can read a partly filled object in which unset references are null
 * and unset primitives are zero.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.math.BigDecimal;
import java.util.List;

public class KMSecKillActivityInfo {

    /**
     * Public and primitive, so it can be read and written without an accessor and reads 0 when
     * never assigned; the code attaches no unit to it and does no arithmetic on it.
     */
    public long endCountDown;
    public String promotionSlogan;
    /**
     * Same rules as endCountDown: a plain long with 0 as its unset value, and nothing checks how
     * it relates to endCountDown.
     */
    public long startCountDown;
    /**
     * Primitive int, so an absent value cannot be told apart from a real 0; the code holds no
     * mapping of its values.
     */
    public int state;
    public String title;
    /**
     * Kept as a public int like state; it is not part of the toString text below.
     */
    public int secKillSessionId;
    /**
     * The only private member of the outer class, reachable through the accessor pair below; it
     * stays null until setSecKillGoodsList is called.
     */
    private List<SecKillGoodsInfo> secKillGoodsList;

    /**
     * Returns the stored reference itself, so changes a caller makes to the returned list show up
     * in this object; may return null.
     */
    public List<SecKillGoodsInfo> getSecKillGoodsList() {
        return secKillGoodsList;
    }

    /**
     * Stores the given reference without copying or checking it, so null or an empty list is kept
     * as is, and later changes to the caller's list are visible here.
     */
    public void setSecKillGoodsList(List<SecKillGoodsInfo> secKillGoodsList) {
        this.secKillGoodsList = secKillGoodsList;
    }

    @Override
    public String toString() {
        // Concatenation renders null fields as the word null and the goods list through the list's
        // own toString, which calls SecKillGoodsInfo.toString for each element; secKillSessionId
        // is not included.
        return "KMSecKillActivityInfo{" +
                "endCountDown=" + endCountDown +
                ", promotionSlogan='" + promotionSlogan + '\'' +
                ", startCountDown=" + startCountDown +
                ", state=" + state +
                ", title='" + title + '\'' +
                ", secKillGoodsList=" + secKillGoodsList +
                '}';
    }

    /**
     * Per-item record inside an activity. Every field is a boxed type, a String, a BigDecimal, a
     * list or another holder, so each one starts as null, and a caller who unboxes a Boolean or
     * Integer getter result without a null check gets a NullPointerException.
     */
    public static class SecKillGoodsInfo {
        private Long cityId;
        private Integer conversionFactor;
        private Boolean isCollect;
        private String manufacturer;
        private Integer onPromotion;
        private Integer onShelf;
        /**
         * Prices are BigDecimal, so equals also compares scale while compareTo compares only the
         * numeric value; for example 1.0 and 1.00 are not equal under equals but compareTo returns
         * 0.
         */
        private BigDecimal originPrice;
        private String predictArrivalTime;
        private Boolean pricingTag;
        private String productLicenceCode;
        private String productStandardCode;
        private Integer salesPriceType;
        private String sharePicUrl;
        private String shareUrl;
        private String skuBarCode;
        /**
         * Held as Integer, so it covers values only up to 2147483647, while csuCode below is a
         * Long.
         */
        private Integer skuCode;
        private String skuDescription;
        private String skuUnit;
        private String skuUnitDesc;
        private String skuSpec;
        private String tagImgUrl;
        private Long csuCode;
        private BigDecimal price;
        private BigDecimal originPricePerUnit;
        private String perSpec;
        private String csuDisplayName;
        private String spuTitle;
        private BigDecimal salesPrice;
        /**
         * Nothing here keeps any relation between stock and promotionStock, such as one not
         * exceeding the other.
         */
        private Integer stock;

        /**
         * List fields hold whatever reference the setter received; neither the getter nor the
         * setter copies them.
         */
        private List<KMCoupon> couponFacades;
        private List<Integer> tags;
        private List<String> picUrls;
        private Integer promotionLimitNum;
        private Integer promotionStock;
        private String promotionTagContent;
        private Integer showPriceType;
        /**
         * Nested holders whose contents are defined elsewhere; this class only stores and returns
         * the references.
         */
        private KMSecKillInfo secKillInfo;
        private KMFullCutInfo fullCutInfo;
        private BigDecimal salesPricePerUnit;


        public Long getCityId() {
            return cityId;
        }

        public Integer getConversionFactor() {
            return conversionFactor;
        }

        public List<KMCoupon> getCouponFacades() {
            return couponFacades;
        }

        public Long getCsuCode() {
            return csuCode;
        }

        public String getCsuDisplayName() {
            return csuDisplayName;
        }

        public KMFullCutInfo getFullCutInfo() {
            return fullCutInfo;
        }

        /**
         * Returns the boxed value, which is null rather than false when never set.
         */
        public Boolean getIsCollect() {
            return isCollect;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public Integer getOnPromotion() {
            return onPromotion;
        }

        public Integer getOnShelf() {
            return onShelf;
        }

        public BigDecimal getOriginPrice() {
            return originPrice;
        }

        public BigDecimal getOriginPricePerUnit() {
            return originPricePerUnit;
        }

        public String getPerSpec() {
            return perSpec;
        }

        public List<String> getPicUrls() {
            return picUrls;
        }

        public String getPredictArrivalTime() {
            return predictArrivalTime;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getProductLicenceCode() {
            return productLicenceCode;
        }

        public String getProductStandardCode() {
            return productStandardCode;
        }

        public Integer getPromotionLimitNum() {
            return promotionLimitNum;
        }

        public Integer getPromotionStock() {
            return promotionStock;
        }

        public String getPromotionTagContent() {
            return promotionTagContent;
        }

        public BigDecimal getSalesPrice() {
            return salesPrice;
        }

        public BigDecimal getSalesPricePerUnit() {
            return salesPricePerUnit;
        }

        public Integer getSalesPriceType() {
            return salesPriceType;
        }

        public KMSecKillInfo getSecKillInfo() {
            return secKillInfo;
        }

        public String getSharePicUrl() {
            return sharePicUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public Integer getShowPriceType() {
            return showPriceType;
        }

        public String getSkuBarCode() {
            return skuBarCode;
        }

        public Integer getSkuCode() {
            return skuCode;
        }

        public String getSkuDescription() {
            return skuDescription;
        }

        public String getSkuSpec() {
            return skuSpec;
        }

        public String getSkuUnit() {
            return skuUnit;
        }

        public String getSkuUnitDesc() {
            return skuUnitDesc;
        }

        public String getSpuTitle() {
            return spuTitle;
        }

        public Integer getStock() {
            return stock;
        }

        public String getTagImgUrl() {
            return tagImgUrl;
        }

        public List<Integer> getTags() {
            return tags;
        }

        /**
         * Returns the boxed Boolean stored by setPricingTag, so the result can be null rather than
         * false.
         */
        public Boolean isPricingTag() {
            return pricingTag;
        }

        public void setCityId(Long cityId) {
            this.cityId = cityId;
        }

        public void setConversionFactor(Integer conversionFactor) {
            this.conversionFactor = conversionFactor;
        }

        public void setCouponFacades(List<KMCoupon> couponFacades) {
            this.couponFacades = couponFacades;
        }

        public void setCsuCode(Long csuCode) {
            this.csuCode = csuCode;
        }

        public void setCsuDisplayName(String csuDisplayName) {
            this.csuDisplayName = csuDisplayName;
        }

        public void setIsCollect(Boolean isCollect) {
            this.isCollect = isCollect;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setOnPromotion(Integer onPromotion) {
            this.onPromotion = onPromotion;
        }

        public void setOnShelf(Integer onShelf) {
            this.onShelf = onShelf;
        }

        public void setOriginPrice(BigDecimal originPrice) {
            this.originPrice = originPrice;
        }

        public void setOriginPricePerUnit(BigDecimal originPricePerUnit) {
            this.originPricePerUnit = originPricePerUnit;
        }

        public void setPerSpec(String perSpec) {
            this.perSpec = perSpec;
        }

        public void setPicUrls(List<String> picUrls) {
            this.picUrls = picUrls;
        }

        public void setPredictArrivalTime(String predictArrivalTime) {
            this.predictArrivalTime = predictArrivalTime;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public void setPricingTag(Boolean pricingTag) {
            this.pricingTag = pricingTag;
        }

        public void setProductLicenceCode(String productLicenceCode) {
            this.productLicenceCode = productLicenceCode;
        }

        public void setProductStandardCode(String productStandardCode) {
            this.productStandardCode = productStandardCode;
        }

        public void setPromotionLimitNum(Integer promotionLimitNum) {
            this.promotionLimitNum = promotionLimitNum;
        }

        public void setPromotionStock(Integer promotionStock) {
            this.promotionStock = promotionStock;
        }

        public void setPromotionTagContent(String promotionTagContent) {
            this.promotionTagContent = promotionTagContent;
        }

        public void setSalesPrice(BigDecimal salesPrice) {
            this.salesPrice = salesPrice;
        }

        public void setSalesPricePerUnit(BigDecimal salesPricePerUnit) {
            this.salesPricePerUnit = salesPricePerUnit;
        }

        public void setSalesPriceType(Integer salesPriceType) {
            this.salesPriceType = salesPriceType;
        }

        public void setSecKillInfo(KMSecKillInfo secKillInfo) {
            this.secKillInfo = secKillInfo;
        }

        public void setSharePicUrl(String sharePicUrl) {
            this.sharePicUrl = sharePicUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setShowPriceType(Integer showPriceType) {
            this.showPriceType = showPriceType;
        }

        public void setSkuBarCode(String skuBarCode) {
            this.skuBarCode = skuBarCode;
        }

        public void setSkuCode(Integer skuCode) {
            this.skuCode = skuCode;
        }

        public void setSkuDescription(String skuDescription) {
            this.skuDescription = skuDescription;
        }

        public void setSkuSpec(String skuSpec) {
            this.skuSpec = skuSpec;
        }

        public void setSkuUnit(String skuUnit) {
            this.skuUnit = skuUnit;
        }

        public void setSkuUnitDesc(String skuUnitDesc) {
            this.skuUnitDesc = skuUnitDesc;
        }

        public void setSpuTitle(String spuTitle) {
            this.spuTitle = spuTitle;
        }

        public void setStock(Integer stock) {
            this.stock = stock;
        }


        public void setTagImgUrl(String tagImgUrl) {
            this.tagImgUrl = tagImgUrl;
        }

        public void setTags(List<Integer> tags) {
            this.tags = tags;
        }

        @Override
        public String toString() {
            // Builds the dump field by field, wraps string fields in single quotes and renders
            // nested holders and lists through their own toString; originPricePerUnit, perSpec,
            // price, showPriceType and salesPricePerUnit are not included, so their values do not
            // appear in this text.
            return "SecKillGoodsInfo{" +
                    "cityId=" + cityId +
                    ", conversionFactor=" + conversionFactor +
                    ", isCollect=" + isCollect +
                    ", manufacturer='" + manufacturer + '\'' +
                    ", onPromotion=" + onPromotion +
                    ", onShelf=" + onShelf +
                    ", originPrice=" + originPrice +
                    ", predictArrivalTime='" + predictArrivalTime + '\'' +
                    ", pricingTag=" + pricingTag +
                    ", productLicenceCode='" + productLicenceCode + '\'' +
                    ", productStandardCode='" + productStandardCode + '\'' +
                    ", salesPriceType=" + salesPriceType +
                    ", sharePicUrl='" + sharePicUrl + '\'' +
                    ", shareUrl='" + shareUrl + '\'' +
                    ", skuBarCode='" + skuBarCode + '\'' +
                    ", skuCode=" + skuCode +
                    ", skuDescription='" + skuDescription + '\'' +
                    ", skuUnit='" + skuUnit + '\'' +
                    ", skuUnitDesc='" + skuUnitDesc + '\'' +
                    ", skuSpec='" + skuSpec + '\'' +
                    ", tagImgUrl='" + tagImgUrl + '\'' +
                    ", csuCode=" + csuCode +
                    ", csuDisplayName='" + csuDisplayName + '\'' +
                    ", salesPrice=" + salesPrice +
                    ", stock=" + stock +
                    ", couponFacades=" + couponFacades +
                    ", tags=" + tags +
                    ", picUrls=" + picUrls +
                    ", promotionLimitNum=" + promotionLimitNum +
                    ", promotionStock=" + promotionStock +
                    ", promotionTagContent='" + promotionTagContent + '\'' +
                    ", secKillInfo=" + secKillInfo +
                    ", fullCutInfo=" + fullCutInfo +
                    '}';
        }
    }
}
