/*
 * Models one product detail as two parts. A single spuResVo object holds descriptive data such as
 * names, text, pictures, video, properties, and storage and shelf-life strings. The csuResVos list
 * holds entries that each carry pricing, stock, promotion, coupon, sharing and shop fields.
 * KMResSpuDetail wraps a list of these details and KMResSpuGoodsDetail wraps one. Every class here
 * is a mutable holder: getters return stored references and setters replace them, with no copying,
 * defaults or validation, and each constructor first asks Robust's PatchProxy whether a hot patch
 * takes over.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.List;

public class KMSpuDetail {
    /**
     * Robust hot-patch hook for the outer class; each nested bean class declares its own, so a
     * patch is installed per class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Per-entry records carrying prices, stock and promotions. The list keeps the order it was
     * given in and is null until setCsuResVos runs, so callers must check before iterating.
     */
    private List<CsuResVosBean> csuResVos;
    /**
     * A single descriptive object for the whole detail, not one per entry; it is null until set.
     */
    private SpuResVoBean spuResVo;

    /**
     * PatchProxy.isSupport decides whether a loaded patch covers this constructor, and if so
     * accessDispatch runs the patch body. Either way no field is assigned here, so a new instance
     * starts with every field null.
     */
    public KMSpuDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c0c6e8904312a0092e5efe281b27163",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9c0c6e8904312a0092e5efe281b27163", new Class[0], void.class);
        }
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this instance.
     */
    public List<CsuResVosBean> getCsuResVos() {
        return csuResVos;
    }

    public SpuResVoBean getSpuResVo() {
        return spuResVo;
    }

    /**
     * Keeps the caller's list reference, not a copy: later changes the caller makes to that list
     * show up here, and null is stored as given.
     */
    public void setCsuResVos(List<CsuResVosBean> csuResVos) {
        this.csuResVos = csuResVos;
    }

    public void setSpuResVo(SpuResVoBean spuResVo) {
        this.spuResVo = spuResVo;
    }

    /**
     * Per-entry record of prices, stock, promotions, coupons, discount packages, sharing links and
     * the selling shop. As a static nested class it needs no enclosing KMSpuDetail instance, so it
     * can be created on its own by a reflective binder or in tests.
     */
    public static class CsuResVosBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Most fields are boxed types (Long, Integer, Boolean), so an unset value reads back as
         * null rather than 0 or false; only goodsType and showPriceType are primitive ints.
         */
        private Long cityId;
        private Integer conversionFactor;
        /**
         * Coupon list held by reference; null and an empty list are different states.
         */
        private List<KMCoupon> couponFacades;
        private Long csuCode;
        private String csuDisplayName;
        /**
         * Exposed through getDiscountPkgList and setDiscountPkgList, so the field name and the
         * bean property name differ: anything binding by field sees pkgList, and anything binding
         * by accessor sees discountPkgList.
         */
        private List<KMResDiscountPackage> pkgList;
        /**
         * Primitive int, so it can never be null and reads 0 when nothing sets it; an unset value
         * cannot be told apart from an explicit 0.
         */
        private int goodsType;
        private KMFullCutInfo fullCutInfo;
        /**
         * Boxed Boolean with three states: true, false, or null when unset.
         */
        private Boolean isCollect;
        private String manufacturer;
        private Integer onPromotion;
        private Integer onShelf;
        /**
         * Prices are BigDecimal, which keeps decimal digits exactly. Compare them with compareTo,
         * not equals: new BigDecimal("12.30").equals(new BigDecimal("12.3")) is false, while
         * compareTo returns 0.
         */
        private BigDecimal originPrice;
        private BigDecimal originPricePerUnit;
        private String packetInfo;
        private String perSpec;
        private String predictArrivalTime;
        private Boolean pricingTag;
        private String productLicenceCode;
        private String productStandardCode;
        /**
         * The element type is borrowed from KMGoodsDetail, so changes to PromotionListData change
         * what this list holds as well.
         */
        private List<KMGoodsDetail.PromotionListData> promotionList;
        private Integer promotionLimitNum;
        private Integer promotionStock;
        private String promotionTagContent;
        /**
         * salesPrice and originPrice are separate fields, each possibly null. A difference needs
         * both to be non-null; for example, 12.30 minus 9.90 with BigDecimal.subtract gives 2.40.
         */
        private BigDecimal salesPrice;
        private BigDecimal salesPricePerUnit;
        private Integer salesPriceType;
        private KMSecKillInfo secKillInfo;
        private String sharePicUrl;
        private String shareUrl;
        /**
         * Shop data lives on each entry, not on the detail, so entries in one csuResVos list can
         * each carry their own shop.
         */
        private ShopInfoBean shopInfo;
        private int showPriceType;
        private String skuBarCode;
        /**
         * skuCode is an Integer while csuCode is a Long, so a skuCode must fit in 32 bits (at most
         * 2,147,483,647), whereas a csuCode can be larger.
         */
        private Integer skuCode;
        private String skuDescription;
        private String skuSpec;
        private String skuUnit;
        private String skuUnitDesc;
        private String specTagContent;
        /**
         * stock and promotionStock are separate boxed counts, and either may be null independently
         * of the other.
         */
        private Integer stock;
        private String tagImgUrl;
        /**
         * Tag ids as boxed Integers; a List<Integer> can hold null elements, so unboxing each one
         * needs a check.
         */
        private List<Integer> tags;
        /**
         * A plain String, not a Boolean, so it holds whatever text was supplied and must be
         * compared as a string.
         */
        private String visibleForLogin;

        /**
         * Same PatchProxy gate as the outer constructor, using this class's own
         * changeQuickRedirect.
         */
        public CsuResVosBean() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "9103ae4f50de364277b22acf364354b4", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "9103ae4f50de364277b22acf364354b4", new Class[0], void.class);
            }
        }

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

        /**
         * Returns the pkgList field; the discount wording appears only in the accessor names.
         */
        public List<KMResDiscountPackage> getDiscountPkgList() {
            return pkgList;
        }

        public KMFullCutInfo getFullCutInfo() {
            return fullCutInfo;
        }

        /**
         * Never null, unlike most getters here; an unset value comes back as 0.
         */
        public int getGoodsType() {
            return goodsType;
        }

        /**
         * Returns the boxed value, so writing if (bean.getIsCollect()) throws NullPointerException
         * when it is unset.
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

        public String getPacketInfo() {
            return packetInfo;
        }

        public String getPerSpec() {
            return perSpec;
        }

        public String getPredictArrivalTime() {
            return predictArrivalTime;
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

        public List<KMGoodsDetail.PromotionListData> getPromotionList() {
            return promotionList;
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

        public ShopInfoBean getShopInfo() {
            return shopInfo;
        }

        public int getShowPriceType() {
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

        public String getSpecTagContent() {
            return specTagContent;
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

        public String getVisibleForLogin() {
            return visibleForLogin;
        }

        /**
         * Uses the is prefix but returns a boxed Boolean, so it can return null. JavaBeans
         * introspection accepts the is prefix only for primitive boolean, so such tools see
         * setPricingTag without a matching reader.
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

        /**
         * Writes into pkgList despite the discount wording in the method name.
         */
        public void setDiscountPkgList(List<KMResDiscountPackage> pkgList) {
            this.pkgList = pkgList;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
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

        public void setPacketInfo(String packetInfo) {
            this.packetInfo = packetInfo;
        }

        public void setPerSpec(String perSpec) {
            this.perSpec = perSpec;
        }

        public void setPredictArrivalTime(String predictArrivalTime) {
            this.predictArrivalTime = predictArrivalTime;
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

        public void setPromotionList(List<KMGoodsDetail.PromotionListData> promotionList) {
            this.promotionList = promotionList;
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

        public void setSharePicUrl(String sharePicUrl) {
            this.sharePicUrl = sharePicUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setShopInfo(ShopInfoBean shopInfo) {
            this.shopInfo = shopInfo;
        }

        public void setShowPriceType(int showPriceType) {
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

        public void setSpecTagContent(String specTagContent) {
            this.specTagContent = specTagContent;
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

        public void setVisibleForLogin(String visibleForLogin) {
            this.visibleForLogin = visibleForLogin;
        }

        /**
         * Shop fields for a single entry: a logo URL, a name and a numeric status. It is nested
         * inside CsuResVosBean but static, so it holds no link back to the entry that owns it.
         */
        public static class ShopInfoBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String dealerLogoUrl;
            private String dealerName;
            /**
             * Boxed, so null when no status was supplied; this class does not define what the
             * numbers mean.
             */
            private Integer dealerStatus;

            public ShopInfoBean() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "6872b7b0ddfb8dc74813afe2e6d7193d", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "6872b7b0ddfb8dc74813afe2e6d7193d", new Class[0], void.class);
                }
            }

            public String getDealerLogoUrl() {
                return dealerLogoUrl;
            }

            public String getDealerName() {
                return dealerName;
            }

            /**
             * May return null, so compare with equals or unbox only after a null check.
             */
            public Integer getDealerStatus() {
                return dealerStatus;
            }

            public void setDealerLogoUrl(String dealerLogoUrl) {
                this.dealerLogoUrl = dealerLogoUrl;
            }

            public void setDealerName(String dealerName) {
                this.dealerName = dealerName;
            }

            public void setDealerStatus(Integer dealerStatus) {
                this.dealerStatus = dealerStatus;
            }
        }
    }

    /**
     * Descriptive data for the whole detail: names, brand, text fields, picture and
     * description-picture URL lists, a video, a property list, and sale and shelf values. Every
     * field is a boxed or reference type, so each reads null until set.
     */
    public static class SpuResVoBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String advertisementName;
        private String afterSaleRule;
        private String aliasName;
        private String brandName;
        private Integer buId;
        private String cookingMethod;
        /**
         * descPicUrls and picUrls are set independently, so either may be null while the other is
         * filled.
         */
        private List<String> descPicUrls;
        private String description;
        /**
         * The video type is borrowed from KMGoodsDetail.
         */
        private KMGoodsDetail.GoodsVideo goodsVideo;
        private String ingredient;
        private String name;
        /**
         * Each csuResVos entry also has its own onShelf; these are separate values, and nothing in
         * these classes keeps them in step.
         */
        private Integer onShelf;
        private String outStockDesc;

        private String picCaption;
        private List<String> picUrls;
        private String producePlace;
        /**
         * The property element type comes from KMGoodsDetailBase; the list is held by reference,
         * like every other list here.
         */
        private List<KMGoodsDetailBase.Property> propList;
        private String qualityStandard;
        private Integer remedyModel;
        private Integer salesType;
        private Integer secKillInfoType;
        /**
         * Boxed Integer, so null when unset; nothing in this class checks it against any list
         * size.
         */
        private Integer selectedCsuIndex;
        private String shelfLife;
        private String skuDescCombination;
        private String spuCode;
        private String spuTitle;
        private String storageCondition;
        private String transport;

        /**
         * Same PatchProxy gate as the other constructors, keyed to SpuResVoBean's own
         * changeQuickRedirect.
         */
        public SpuResVoBean() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "0e304bc0ee204b51ee2f130482489f53", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "0e304bc0ee204b51ee2f130482489f53", new Class[0], void.class);
            }
        }

        public String getAdvertisementName() {
            return advertisementName;
        }

        public String getAfterSaleRule() {
            return afterSaleRule;
        }

        public String getAliasName() {
            return aliasName;
        }

        public String getBrandName() {
            return brandName;
        }

        public Integer getBuId() {
            return buId;
        }

        public String getCookingMethod() {
            return cookingMethod;
        }

        public List<String> getDescPicUrls() {
            return descPicUrls;
        }

        public String getDescription() {
            return description;
        }

        public KMGoodsDetail.GoodsVideo getGoodsVideo() {
            return goodsVideo;
        }

        public String getIngredient() {
            return ingredient;
        }

        public String getName() {
            return name;
        }

        public Integer getOnShelf() {
            return onShelf;
        }

        public String getOutStockDesc() {
            return outStockDesc;
        }

        public String getPicCaption() {
            return picCaption;
        }

        /**
         * Returns the live list; an empty list and null are distinct states, and callers must
         * handle both.
         */
        public List<String> getPicUrls() {
            return picUrls;
        }

        public String getProducePlace() {
            return producePlace;
        }

        public List<KMGoodsDetailBase.Property> getPropList() {
            return propList;
        }

        public String getQualityStandard() {
            return qualityStandard;
        }

        public Integer getRemedyModel() {
            return remedyModel;
        }

        public Integer getSalesType() {
            return salesType;
        }

        public Integer getSecKillInfoType() {
            return secKillInfoType;
        }

        /**
         * Unboxing this into an int throws NullPointerException when no index was set.
         */
        public Integer getSelectedCsuIndex() {
            return selectedCsuIndex;
        }

        public String getShelfLife() {
            return shelfLife;
        }

        public String getSkuDescCombination() {
            return skuDescCombination;
        }

        public String getSpuCode() {
            return spuCode;
        }

        public String getSpuTitle() {
            return spuTitle;
        }

        public String getStorageCondition() {
            return storageCondition;
        }

        public String getTransport() {
            return transport;
        }

        public void setAdvertisementName(String advertisementName) {
            this.advertisementName = advertisementName;
        }

        public void setAfterSaleRule(String afterSaleRule) {
            this.afterSaleRule = afterSaleRule;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setBuId(Integer buId) {
            this.buId = buId;
        }

        public void setCookingMethod(String cookingMethod) {
            this.cookingMethod = cookingMethod;
        }

        public void setDescPicUrls(List<String> descPicUrls) {
            this.descPicUrls = descPicUrls;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGoodsVideo(KMGoodsDetail.GoodsVideo goodsVideo) {
            this.goodsVideo = goodsVideo;
        }

        public void setIngredient(String ingredient) {
            this.ingredient = ingredient;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnShelf(Integer onShelf) {
            this.onShelf = onShelf;
        }

        public void setOutStockDesc(String outStockDesc) {
            this.outStockDesc = outStockDesc;
        }

        public void setPicCaption(String picCaption) {
            this.picCaption = picCaption;
        }

        /**
         * Stores the reference as given, so passing null clears the pictures.
         */
        public void setPicUrls(List<String> picUrls) {
            this.picUrls = picUrls;
        }

        public void setProducePlace(String producePlace) {
            this.producePlace = producePlace;
        }

        public void setPropList(List<KMGoodsDetailBase.Property> propList) {
            this.propList = propList;
        }

        public void setQualityStandard(String qualityStandard) {
            this.qualityStandard = qualityStandard;
        }

        public void setRemedyModel(Integer remedyModel) {
            this.remedyModel = remedyModel;
        }

        public void setSalesType(Integer salesType) {
            this.salesType = salesType;
        }

        public void setSecKillInfoType(Integer secKillInfoType) {
            this.secKillInfoType = secKillInfoType;
        }

        public void setSelectedCsuIndex(Integer selectedCsuIndex) {
            this.selectedCsuIndex = selectedCsuIndex;
        }

        public void setShelfLife(String shelfLife) {
            this.shelfLife = shelfLife;
        }

        public void setSkuDescCombination(String skuDescCombination) {
            this.skuDescCombination = skuDescCombination;
        }

        public void setSpuCode(String spuCode) {
            this.spuCode = spuCode;
        }

        public void setSpuTitle(String spuTitle) {
            this.spuTitle = spuTitle;
        }

        public void setStorageCondition(String storageCondition) {
            this.storageCondition = storageCondition;
        }

        /**
         * Like every setter here, it assigns without checks, so empty strings and null are kept as
         * given.
         */
        public void setTransport(String transport) {
            this.transport = transport;
        }
    }

}
