/*
 * Mutable holder for one goods detail item, implementing IGoodsDetailBase with plain getters and
 * setters over prices, units, stock, promotion, seckill, full-cut and coupon data. Its identity
 * comes from two id fields: getCsuCode and getCsuId both prefer csuCode and fall back to csuId,
 * and equals and hashCode use that merged id. Two objects therefore match when their effective ids
 * match, whatever their other fields hold. Some getters normalize: getAllSpecGoodsList never
 * returns null and getOnShelf reduces any value to 0 or 1.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.common.collect.Lists;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商详页数据获取结构
 */
public class KMGoodsDetailBase implements IGoodsDetailBase {

    /**
     * Source-retained annotation whose constants give the tag codes 1, 2 and 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tag {
        int TAG_NEW = 1; // 新品
        int TAG_HOT = 2; // 爆品
        int TAG_PROMOTE = 3; // 促销品
    }

    /**
     * Source-retained annotation whose constants give the sale type codes, 1 for normal and 2 for
     * presale.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SaleType {
        int SALE_TYPE_NORMAL = 1;
        int SALE_TYPE_PRESALE = 2; // 商品的预定
    }

    /**
     * Plain int copies of the Tag codes 1 to 3, matching the values the tags list holds.
     */
    public static final int GOODS_TAGS_XIN = 1; // 商品特色标签-新 Integer类型
    public static final int GOODS_TAGS_BAO = 2; // 商品特色标签-爆
    public static final int GOODS_TAGS_CU = 3; // 商品特色标签-促

    // 商品的id
    private Long csuCode;
    /**
     * Fallback id, read only when csuCode is null.
     */
    private Long csuId;

    private String skuSpec;
    // 商品长规格信息
    private String spuTitle;
    // 商品的单位
    private String skuUnit;
    // 商品单位信息
    private String skuUnitDesc;
    // 商品的原价
    private BigDecimal originPrice;
    // 商品的现价
    private BigDecimal price;
    // 秒杀相关信息
    private KMSecKillInfo secKillInfo;

    /**
     * Returned as is by getFullCutInfo; nothing here checks it for null.
     */
    private KMFullCutInfo fullCutInfo;

    private Integer promotionLimitNum;

    /**
     * Boxed Boolean, so getPricingTag can return null when it was never set.
     */
    private Boolean pricingTag;

    /**
     * Set through its setter and returned unchanged; no code here reads it to pick seckill
     * behaviour.
     */
    private Integer secKillInfoType;

    /**
     * Like stock, a boxed Integer that may be null; it has both a getter and a setter on the
     * interface.
     */
    private Integer promotionStock;
    //预计送达时间
    private String predictArrivalTime;

    // 商品库存
    private Integer stock;
    // 商品多规格列表
    public List<IGoodsDetailBase> allSpecGoodsList;
    // 商品的图片列表
    private List<String> picUrls;
    // 商品的销售类型
    private Integer salesType;
    // 商品是否在售
    private Integer onShelf;
    // 商品展示库存为0的原因
    private String stockOutDesc;
    // 商品特色标签，包括 1-新 2-爆 3-促
    private List<Integer> tags;
    //促销标签内容
    private String promotionTagContent;
    // 商品的价格类型
    private Integer salesPriceType;

    /**
     * Returned as is by getCouponList and may be null.
     */
    private List<KMCoupon> couponList;

    /**
     * Starts with a null spec list, which getAllSpecGoodsList turns into a new empty list on each
     * call.
     */
    public KMGoodsDetailBase() {
        allSpecGoodsList = null;
    }

    public String getSkuSpec() {
        return skuSpec;
    }

    public void setSkuSpec(String skuSpec) {
        this.skuSpec = skuSpec;
    }

    @Override
    public KMFullCutInfo getFullCutInfo() {
        return fullCutInfo;
    }

    public void setFullCutInfo(KMFullCutInfo fullCutInfo) {
        this.fullCutInfo = fullCutInfo;
    }

    @Override
    public Integer getPromotionLimitNum() {
        return promotionLimitNum;
    }

    @Override
    public void setPromotionLimitNum(Integer promotionLimitNum) {
        this.promotionLimitNum = promotionLimitNum;
    }

    @Override
    public void setStock(Integer stock) {
        this.stock = stock;
    }

    @Override
    public Integer getSecKillInfoType() {
        return secKillInfoType;
    }

    @Override
    public Boolean getPricingTag() {
        return pricingTag;
    }

    public void setPricingTag(Boolean pricingTag) {
        this.pricingTag = pricingTag;
    }

    @Override
    public String getPromotionTagContent() {
        return promotionTagContent;
    }

    public void setPromotionTagContent(String promotionTagContent) {
        this.promotionTagContent = promotionTagContent;
    }

    @Override
    public void setSecKillInfo(KMSecKillInfo secKillInfo) {
        this.secKillInfo = secKillInfo;
    }

    public void setSecKillInfoType(Integer secKillInfoType) {
        this.secKillInfoType = secKillInfoType;
    }

    @Override
    public List<KMCoupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<KMCoupon> couponList) {
        this.couponList = couponList;
    }

    /**
     * Returns csuCode when set, else csuId; for example csuCode null and csuId 42 gives 42, and
     * csuCode 7 with csuId 42 gives 7.
     */
    public Long getCsuCode() {
        return csuCode == null ? csuId : csuCode;
    }

    public void setCsuCode(Long csuCode) {
        this.csuCode = csuCode;
    }

    @Override
    public Long getCsuId() {
        // Same merge as getCsuCode, so once csuCode is set the csuId value is hidden from every
        // getter; both null gives null.
        return csuCode == null ? csuId : csuCode;
    }

    public void setCsuId(Long csuId) {
        this.csuId = csuId;
    }

    @Override
    public String getSkuUnit() {
        return skuUnit;
    }

    public void setSkuUnit(String skuUnit) {
        this.skuUnit = skuUnit;
    }

    @Override
    public String getSkuUnitDesc() {
        return skuUnitDesc;
    }

    public void setSkuUnitDesc(String skuUnitDesc) {
        this.skuUnitDesc = skuUnitDesc;
    }

    @Override
    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    @Override
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    @Override
    public KMSecKillInfo getSecKillInfo() {
        return secKillInfo;
    }

    @Override
    public Integer getStock() {
        return stock;
    }

    @Override
    public List<IGoodsDetailBase> getAllSpecGoodsList() {
        // A null list is returned as the result of Lists.newArrayList() instead, so callers never get null
        // from here.
        return allSpecGoodsList == null ? Lists.<IGoodsDetailBase>newArrayList() : allSpecGoodsList;
    }

    /**
     * Stores the list reference it is given; null is allowed and is later read back as an empty
     * list.
     */
    public void setAllSpecGoodsList(List<IGoodsDetailBase> mAllSpecGoods) {
        this.allSpecGoodsList = mAllSpecGoods;
    }

    @Override
    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public void setStockOutDesc(String stockOutDesc) {
        this.stockOutDesc = stockOutDesc;
    }

    @Override
    public Integer getOnShelf() {
        // A missing onShelf reads as 0. Any non-zero value, for example
        // 2 or -1, reads as 1.
        return onShelf != null && onShelf != 0 ? 1 : 0;
    }

    /**
     * Keeps the raw value, so only the getter reduces it to 0 or 1.
     */
    public void setOnShelf(Integer onShelf) {
        this.onShelf = onShelf;
    }

    public void setSpuTitle(String spTitle) {
        this.spuTitle = spTitle;
    }

    @Override
    public String getStockOutDesc() {
        return stockOutDesc;
    }

    @Override
    public String getSpuTitle() {
        return spuTitle;
    }

    /**
     * Returns the raw sale type, which may be null or any code, not only the SaleType values.
     */
    public Integer getSalesType() {
        return salesType;
    }

    public void setSalesType(Integer salesType) {
        this.salesType = salesType;
    }

    @Override
    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    /**
     * Simple name and value pair; toString quotes both, so a null name prints as name='null'.
     */
    public static class Property {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "Property{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * Adds nothing of its own and uses the interface's default implementation.
     */
    @Override
    public boolean isMultiStandard() {
        return IGoodsDetailBase.super.isMultiStandard();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a plain
        // KMGoodsDetailBase, even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        KMGoodsDetailBase that = (KMGoodsDetailBase) o;

        // Compares effective ids from getCsuId, so csuCode 5 on one side and csuId 5 with no
        // csuCode on the other are equal, and two objects with no ids at all are also equal.
        return getCsuId() != null ? getCsuId().equals(that.getCsuId()) : that.getCsuId() == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same effective id that equals compares, with 0 for null, so equal objects
        // always share a hash.
        return getCsuId() != null ? getCsuId().hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints csuCode and csuId separately, not the merged id, and only price, unit, unit
        // description and title among the other fields.
        final StringBuilder sb = new StringBuilder("KMGoodsDetailBase{");
        sb.append("csuCode=").append(csuCode);
        sb.append(", csuId=").append(csuId);
        sb.append(", price=").append(price);
        sb.append(", skuUnit='").append(skuUnit).append('\'');
        sb.append(", skuUnitDesc='").append(skuUnitDesc).append('\'');
        sb.append(", spuTitle='").append(spuTitle).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public String getPredictArrivalTime() {
        return predictArrivalTime;
    }

    public void setPredictArrivalTime(String predictArrivalTime) {
        this.predictArrivalTime = predictArrivalTime;
    }


    @Override
    public Integer getPromotionStock() {
        return promotionStock;
    }

    @Override
    public void setPromotionStock(Integer promotionStock) {
        this.promotionStock = promotionStock;
    }

    @Override
    public Integer getSalesPriceType() {
        return salesPriceType;
    }

    /**
     * Stores the price type code unchanged; no mapping or check on its value is done here.
     */
    public void setSalesPriceType(Integer salesPriceType) {
        this.salesPriceType = salesPriceType;
    }
}
