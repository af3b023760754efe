/*
 * Holds one order line item as read from a response, with public fields alongside getters and
 * setters that mostly pass values straight through. A few accessors derive their result instead:
 * the CSU code and id getters fall back from csuCode to csuId, getOnShelf reduces the shelf flag
 * to 0 or 1, isPkgGoods() is computed from the package name and goods list, and
 * getAllSpecGoodsList substitutes a new empty list for null. equals and hashCode look only at a
 * chosen subset of fields, so two items with different titles, origin prices or CSU ids can still
 * be equal.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.math.BigDecimal;
import java.util.List;

public class KMDetailBase4Order {

    public Long csuId;
    public String spuTitle;
    public String skuSpec;
    public String skuUnit;//最小单位
    public String skuUnitDesc;//购买单位
    public String salesUnit;//销售单位
    public List<String> picUrls;
    public Integer onShelf;
    /**
     * Left null until set; the getter does not return this null but a new empty list on each call,
     * so anything added to that list is not kept here.
     */
    public List<IGoodsDetailBase> allSpecGoodsList = null;
    public List<Integer> tags;
    public Integer stock;

    public Integer getSalesType() {
        return salesType;
    }

    public void setSalesType(Integer salesType) {
        this.salesType = salesType;
    }

    public Integer salesType;

    public Integer getDiscountFlag() {
        return discountFlag;
    }

    public void setDiscountFlag(Integer discountFlag) {
        this.discountFlag = discountFlag;
    }

    public Integer discountFlag;

    public String getStockOutDesc() {
        return stockOutDesc;
    }

    public void setStockOutDesc(String stockOutDesc) {
        this.stockOutDesc = stockOutDesc;
    }

    public String getPredictArrivalTime() {
        return predictArrivalTime;
    }

    public void setPredictArrivalTime(String predictArrivalTime) {
        this.predictArrivalTime = predictArrivalTime;
    }

    public String stockOutDesc;
    public String predictArrivalTime;
    public List<String> picUrl;
    /**
     * May be null; getPricingTag returns it unchanged, so callers must handle the null case
     * themselves.
     */
    @Nullable
    public Boolean pricingTag;
    public String getStockoutInfo() {
        return stockoutInfo;
    }

    public void setStockoutInfo(String stockoutInfo) {
        this.stockoutInfo = stockoutInfo;
    }

    /**
     * The SerializedName key is the same as the field name, so Gson maps the same JSON key as it
     * would without the annotation.
     */
    @SerializedName("stockoutInfo")
    public String stockoutInfo;


    public Long csuCode;

    /**
     * Prefers csuCode and falls back to csuId only when csuCode is null; e.g. csuCode null and
     * csuId 5 returns 5, while csuCode 7 returns 7 whatever csuId holds.
     */
    public Long getCsuCode() {
        return csuCode == null ? csuId : csuCode;
    }

    public void setCsuCode(Long csuCode) {
        this.csuCode = csuCode;
    }

    /**
     * Returns the same value as getCsuCode, not the raw csuId field, so a value stored with
     * setCsuId is visible here only while csuCode is null.
     */
    public Long getCsuId() {
        return csuCode == null ? csuId : csuCode;
    }

    public KMSecKillInfo secKillInfo;
    @Nullable
    public KMFullCutInfo fullCutInfo;
    @Nullable
    public Integer secKillInfoType;

    public String getSkuUnit() {
        return skuUnit;
    }

    public void setSkuUnit(String skuUnit) {
        this.skuUnit = skuUnit;
    }

    public String getSkuUnitDesc() {
        return skuUnitDesc;
    }

    public void setSkuUnitDesc(String skuUnitDesc) {
        this.skuUnitDesc = skuUnitDesc;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public String getSpuTitle() {
        return spuTitle;
    }

    public void setSpuTitle(String spuTitle) {
        this.spuTitle = spuTitle;
    }

    /**
     * Any value other than 0 is reported as 1, e.g. 2 or -1 both give 1; onShelf must not be null
     * here, because comparing it with the literal 0 unboxes it and a null would throw
     * NullPointerException.
     */
    public Integer getOnShelf() {
        return onShelf == 0 ? 0 : 1;
    }

    public void setOnShelf(Integer onShelf) {
        this.onShelf = onShelf;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) { this.originPrice = originPrice; }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {this.price = price;}
    public BigDecimal originPrice;
    public BigDecimal price;
    public BigDecimal totalPrice;
    public BigDecimal totalSkuQuantity;
    public BigDecimal actualTotalPrice;
    public BigDecimal actualTotalSkuQuantity;
    public int remedyModel;

    public String getSkuSpec() {
        return skuSpec;
    }

    public void setSkuSpec(String skuSpec) {
        this.skuSpec = skuSpec;
    }
    /**
     * Primitive, so it reads 0 when never set; it is the first field checked in equals and is
     * folded into hashCode.
     */
    public long id;

    public Integer onPromotion; //秒杀相关

    public Integer getSalesPriceType() {
        return salesPriceType;
    }

    public void setSalesPriceType(Integer salesPriceType) {
        this.salesPriceType = salesPriceType;
    }

    public Integer salesPriceType;

    public List<String> getActivityTags() {
        return activityTags;
    }

    public void setActivityTags(List<String> activityTags) {
        this.activityTags = activityTags;
    }

    public List<String> activityTags;

    public Integer getOnPromotion() {
        return onPromotion;
    }

    public void setOnPromotion(Integer onPromotion) {
        this.onPromotion = onPromotion;
    }

    //减去数量
    public Integer quantity;

    public  Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getCsuPrice() {
        return csuPrice;
    }

    public void setCsuPrice(BigDecimal csuPrice) {
        this.csuPrice = csuPrice;
    }

    public String getCsuUnitDesc() {
        return csuUnitDesc;
    }

    public void setCsuUnitDesc(String csuUnitDesc) {
        this.csuUnitDesc = csuUnitDesc;
    }

    public BigDecimal csuPrice;
    public String csuUnitDesc;


    ///////////////////////退货成功的状态
    public String returnStatusDesc;


    public String getReturnStatusDesc() {
        return returnStatusDesc;
    }

    public void setReturnStatusDesc(String returnStatusDesc) {
        this.returnStatusDesc = returnStatusDesc;
    }


    public boolean isReturn;
    /**
     * The isPkgGoods() method does not read this field; it derives its answer from pkgName and
     * pkgGoodsList instead.
     */
    public boolean isPkgGoods;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isReturn() {
        return isReturn;
    }

    public void setReturn(boolean aReturn) {
        isReturn = aReturn;
    }

    public long orderItemId;
    public boolean hasDetails;

    /**
     * Multiplier applied to the running hash before each field is added.
     */
    public static final int HASH_BASE = 31;
    /**
     * Shift that brings the upper 32 bits of the long id down so both halves affect the int hash.
     */
    public static final int SHIFT_COUNT = 32;
    /**
     * Two items are equal when id, isReturn, hasPurchase and the nullable fields quantity,
     * csuPrice, csuUnitDesc, onPromotion, returnStatusDesc, discountFlag, pkgName, activityTags
     * and depositInfo all match; fields such as spuTitle, price or csuId are ignored. The
     * primitive id and isReturn checks run first, so a mismatch there returns before any nullable
     * field is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rejects null and also admits subclass instances.
        if (!(o instanceof KMDetailBase4Order)) return false;
        KMDetailBase4Order that = (KMDetailBase4Order) o;
        if (id != that.id) return false;
        if (isReturn != that.isReturn) return false;
        if (!EqualsUtils.isEqual(quantity, that.quantity)) return false;
        if (!EqualsUtils.isEqual(csuPrice, that.csuPrice)) return false;
        if (!EqualsUtils.isEqual(csuUnitDesc, that.csuUnitDesc)) return false;
        if (!EqualsUtils.isEqual(onPromotion, that.onPromotion)) return false;
        if (!EqualsUtils.isEqual(returnStatusDesc, that.returnStatusDesc)) return false;
        if (!EqualsUtils.isEqual(discountFlag, that.discountFlag)) return false;
        if (hasPurchase != that.hasPurchase) return false;
        if (!EqualsUtils.isEqual(pkgName, that.pkgName)) return false;
        if (!EqualsUtils.isEqual(activityTags, that.activityTags)) return false;
        return EqualsUtils.isEqual(depositInfo, that.depositInfo);
    }

    /**
     * Folds the same fields as equals except hasPurchase, multiplying the running total by 31
     * before each one and counting null as 0. Leaving hasPurchase out still gives equal objects
     * equal hashes, since every field used here is also compared in equals.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = HASH_BASE * result + (quantity != null ? quantity.hashCode() : 0);
        result = HASH_BASE * result + (csuPrice != null ? csuPrice.hashCode() : 0);
        result = HASH_BASE * result + (csuUnitDesc != null ? csuUnitDesc.hashCode() : 0);
        result = HASH_BASE * result + (onPromotion != null ? onPromotion.hashCode() : 0);
        result = HASH_BASE * result + (returnStatusDesc != null ? returnStatusDesc.hashCode() : 0);
        result = HASH_BASE * result + (discountFlag != null ? discountFlag.hashCode() : 0);
        // XORs the high word into the low one before the int cast; e.g. id = 4294967297 (high word
        // 1, low word 1) gives 4294967296, whose int cast is 0.
        result = HASH_BASE * result + (int) (id ^ (id >>> SHIFT_COUNT));
        result = HASH_BASE * result + (isReturn ? 1 : 0);
        result = HASH_BASE * result + (pkgName != null ? pkgName.hashCode() : 0);
        result = HASH_BASE * result + (activityTags != null ? activityTags.hashCode() : 0);
        result = HASH_BASE * result + (depositInfo != null ? depositInfo.hashCode() : 0);
        return result;
    }

    //搭配购标识
    public boolean hasPurchase;
    //搭配购标题
    public String pkgName;
    //搭配购品
    public List<KMDetailBase4Order> pkgGoodsList;

    /**
     * True only when pkgName is neither null nor empty and pkgGoodsList passes
     * ListUtils.isNotEmpty; e.g. an empty name with goods present gives false, and the isPkgGoods
     * field plays no part.
     */
    public boolean isPkgGoods() {
        return !TextUtils.isEmpty(pkgName) && ListUtils.isNotEmpty(pkgGoodsList);
    }

    public List<Integer> getTags() {
        return tags;
    }

    @Nullable
    public Boolean getPricingTag() {
        return pricingTag;
    }

    /**
     * While the field is null, the result of Lists.newArrayList() is returned instead. A list set through the
     * setter is returned as the same instance.
     */
    public List<IGoodsDetailBase> getAllSpecGoodsList() {
        // The new list is not assigned back to the field, so the field stays null until
        // setAllSpecGoodsList is called.
        if(null == allSpecGoodsList) {
            return Lists.newArrayList();
        } else {
            return allSpecGoodsList;
        }
    }

    public void setAllSpecGoodsList(List<IGoodsDetailBase> allSpecGoodsList) {
        this.allSpecGoodsList = allSpecGoodsList;
    }

    public void setPricingTag(@Nullable Boolean pricingTag) {
        this.pricingTag = pricingTag;
    }

    public Integer getStock() {return stock;}

    public void setStock(Integer stock) {this.stock = stock;}
    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    /**
     * Only the raw field changes; getCsuId keeps returning csuCode while that is non-null.
     */
    public void setCsuId(Long csuId) {
        this.csuId = csuId;
    }

    public List<KMCoupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<KMCoupon> couponList) {
        this.couponList = couponList;
    }

    public List<KMCoupon> couponList;

    public void setPromotionLimitNum(Integer promotionLimitNum) {
        this.promotionLimitNum = promotionLimitNum;
    }

    public void setPromotionStock(Integer promotionStock) {
        this.promotionStock = promotionStock;
    }

    public void setPromotionTagContent(String promotionTagContent) {
        this.promotionTagContent = promotionTagContent;
    }

    public String promotionTagContent; //秒杀促销标签
    public Integer promotionStock; //活动库存 - 计算提示
    public Integer promotionLimitNum; //单用户最大下单量

    public Integer getPromotionLimitNum() {
        return promotionLimitNum;
    }

    public Integer getPromotionStock() {
        return promotionStock;
    }

    public KMSecKillInfo getSecKillInfo() {
        return secKillInfo;
    }

    @Nullable
    public KMFullCutInfo getFullCutInfo() {
        return fullCutInfo;
    }

    public void setFullCutInfo(@Nullable KMFullCutInfo fullCutInfo) {
        this.fullCutInfo = fullCutInfo;
    }

    public String getPromotionTagContent() {
        return promotionTagContent;
    }

    @Nullable
    public Integer getSecKillInfoType() {
        return secKillInfoType;
    }

    public void setSecKillInfo(KMSecKillInfo secKillInfo) {
        this.secKillInfo = secKillInfo;
    }

    public void setSecKillInfoType(@Nullable Integer secKillInfoType) {
        this.secKillInfoType = secKillInfoType;
    }


    /**
     * Compared last in equals and folded last into hashCode.
     */
    @SerializedName("depositInfo")
    public DepositInfo depositInfo;
}
