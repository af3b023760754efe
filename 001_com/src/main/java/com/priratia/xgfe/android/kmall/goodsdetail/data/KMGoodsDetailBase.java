/*
 * Mutable model of one sellable item on the goods detail screen, exposed through IGoodsDetailBase.
 * Most members are plain getters and setters over public fields, but a few getters normalise what
 * they return. Both id getters prefer csuCode over csuId, getOnShelf collapses any value to 0 or
 * 1, and getAllSpecGoodsList never yields null. equals and hashCode both rest on the resolved id
 * alone, so prices, stock and coupons play no part in identity. The reporting getters return the
 * fixed text "-999" and getSalesErrorType returns null. Nested types add a name/value Property and
 * two source-only int sets for sale type and tag.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.data;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsDetailBase;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMFullCutInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.List;

public class KMGoodsDetailBase implements IGoodsDetailBase {

    /**
     * Robust hot-patch hook shared by the whole class. Each method that calls PatchProxy.isSupport
     * hands it over, and a matching loaded patch then runs in place of that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preferred id. When it is null, both getCsuCode and getCsuId fall back to csuId.
     */
    public Long csuCode;
    public Long csuId;
    public String spuTitle;
    public List<String> picUrls;

    public String skuUnit;

    public String skuUnitSpec;
    public String skuSpec;

    /**
     * Read through getOnShelf, which maps it to 0 or 1.
     */
    public Integer onShelf; //上下架

    public BigDecimal originPrice;
    public BigDecimal price;

    public String predictArrivalTime;
    public String stockOutDesc;
    public List<Integer> tags;

    public Integer stock;

    public Integer salesType;

    public Integer salesPriceType;

    /**
     * Stays null until set, and getAllSpecGoodsList hides that null from callers.
     */
    public List<IGoodsDetailBase> allSpecGoodsList = null;

    /**
     * Three states: true, false, or null when not supplied.
     */
    @Nullable
    public Boolean pricingTag;

    public String promotionTagContent;

    @Nullable
    public Integer secKillInfoType;

    public Integer promotionStock;

    public Integer promotionLimitNum;

    public List<KMCoupon> couponList;

    public List<String> couponSortList;

    public List<KMCoupon> couponUnreceiveList;

    public KMSecKillInfo secKillInfo;

    @Nullable
    public KMFullCutInfo fullCutInfo;

    public String getSkuSpec() {
        return skuSpec;
    }

    public void setSkuSpec(String skuSpec) {
        this.skuSpec = skuSpec;
    }

    @Override
    public Integer getSalesPriceType() {
        return salesPriceType;
    }

    public void setSalesPriceType(Integer salesPriceType) {
        this.salesPriceType = salesPriceType;
    }

    // 优先使用 csuCode，缺失时回退到 csuId
    public Long getCsuCode() {
        // Example: csuCode null and csuId 42 gives 42, while csuCode 7 and csuId 42 gives 7.
        return csuCode == null ? csuId : csuCode;
    }

    public void setCsuCode(Long csuCode) {
        // Setting null here makes both id getters return csuId again.
        this.csuCode = csuCode;
    }

    @Override
    public Long getCsuId() {
        // Follows the same rule as getCsuCode, so csuId is only seen when csuCode is null. equals
        // and hashCode depend on this value.
        return csuCode == null ? csuId : csuCode;
    }

    @Override
    public String getSkuUnit() {
        return skuUnit;
    }

    public void setSkuUnit(String skuUnit) {
        this.skuUnit = skuUnit;
    }

    @Override
    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    @Override
    public String getSpuTitle() {
        return spuTitle;
    }

    public void setSpuTitle(String spuTitle) {
        this.spuTitle = spuTitle;
    }

    @Override
    public Integer getOnShelf() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd2ec41e4adce667232d0fdb489bce75", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd2ec41e4adce667232d0fdb489bce75");
        }
        // Null and 0 give 0, and every other value, such as 1, 2 or -1, gives 1.
        return onShelf == null || onShelf == 0 ? 0 : 1;
    }

    public void setOnShelf(Integer onShelf) {
        this.onShelf = onShelf;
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
    public String getPredictArrivalTime() {
        return predictArrivalTime;
    }

    public void setPredictArrivalTime(String predictArrivalTime) {
        this.predictArrivalTime = predictArrivalTime;
    }

    @Override
    public String getStockOutDesc() {
        return stockOutDesc;
    }

    public void setStockOutDesc(String stockOutDesc) {
        this.stockOutDesc = stockOutDesc;
    }

    @Override
    public Integer getStock() {
        return stock;
    }

    @Override
    public void setStock(Integer stock) {
        this.stock = stock;
    }

    @Override
    public List<Integer> getTags() {
        return tags;
    }

    @Override
    @Nullable
    public Boolean getPricingTag() {
        return pricingTag;
    }

    @Override
    public List<IGoodsDetailBase> getAllSpecGoodsList() {
        // When no list was set, a new empty ArrayList from Guava's Lists.newArrayList is built on
        // every call. Items a caller adds to it are not kept, so use setAllSpecGoodsList to store
        // a list.
        if (allSpecGoodsList == null) {
            return Lists.newArrayList();
        }
        // The stored list itself is returned, so changes a caller makes to it show up in this
        // object.
        return allSpecGoodsList;
    }

    public void setAllSpecGoodsList(List<IGoodsDetailBase> allSpecGoodsList) {
        this.allSpecGoodsList = allSpecGoodsList;
    }

    public void setPricingTag(@Nullable Boolean pricingTag) {
        this.pricingTag = pricingTag;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }


    /**
     * csuId is read only while csuCode is null.
     */
    public void setCsuId(Long csuId) {
        this.csuId = csuId;
    }

    public Integer getSalesType() {
        return salesType;
    }

    public void setSalesType(Integer salesType) {
        this.salesType = salesType;
    }


    @Override
    public List<KMCoupon> getCouponList() {
        return couponList;
    }

    @Override
    @Nullable
    public List<KMCoupon> getCouponUnreceiveList() {
        return couponUnreceiveList;
    }

    @Override
    @Nullable
    public List<String> getCouponSortList() {
        return couponSortList;
    }

    public void setCouponUnreceiveList(List<KMCoupon> couponUnreceiveList) {
        this.couponUnreceiveList = couponUnreceiveList;
    }

    public void setCouponSortList(List<String> couponSortList) {
        this.couponSortList = couponSortList;
    }

    public void setCouponList(List<KMCoupon> couponList) {
        this.couponList = couponList;
    }

    @Override
    public void setPromotionLimitNum(Integer promotionLimitNum) {
        this.promotionLimitNum = promotionLimitNum;
    }

    @Override
    public void setPromotionStock(Integer promotionStock) {
        this.promotionStock = promotionStock;
    }

    public void setPromotionTagContent(String promotionTagContent) {
        this.promotionTagContent = promotionTagContent;
    }

    @Override
    public Integer getPromotionLimitNum() {
        return promotionLimitNum;
    }

    @Override
    public Integer getPromotionStock() {
        return promotionStock;
    }

    @Override
    public KMSecKillInfo getSecKillInfo() {
        return secKillInfo;
    }

    @Override
    @Nullable
    public KMFullCutInfo getFullCutInfo() {
        return fullCutInfo;
    }

    public void setFullCutInfo(@Nullable KMFullCutInfo fullCutInfo) {
        this.fullCutInfo = fullCutInfo;
    }

    @Override
    public String getPromotionTagContent() {
        return promotionTagContent;
    }

    @Override
    @Nullable
    public Integer getSecKillInfoType() {
        return secKillInfoType;
    }

    @Override
    public void setSecKillInfo(KMSecKillInfo secKillInfo) {
        this.secKillInfo = secKillInfo;
    }

    public void setSecKillInfoType(@Nullable Integer secKillInfoType) {
        this.secKillInfoType = secKillInfoType;
    }

    public String getSkuUnitSpec() {
        return skuUnitSpec;
    }

    public void setSkuUnitSpec(String skuUnitSpec) {
        this.skuUnitSpec = skuUnitSpec;
    }

    public boolean hasCouponUnReceived() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fdc514bf251600ae0ab1824ea9bd604", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fdc514bf251600ae0ab1824ea9bd604");
        }
        // Delegates to ListUtils.isNotEmpty on the unreceived coupon list only; couponList and
        // couponSortList are not consulted.
        return ListUtils.isNotEmpty(couponUnreceiveList);
    }

    @Override
    public String toString() {
        // Prints only the two raw ids, price, unit and title, not the resolved id.
        return "KMGoodsDetailBase{" +
                "csuCode=" + csuCode +
                ", csuId=" + csuId +
                ", price=" + price +
                ", skuUnit='" + skuUnit + '\'' +
                ", spuTitle='" + spuTitle + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // KMGoodsDetailBase, even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        KMGoodsDetailBase that = (KMGoodsDetailBase) o;
        // Compares resolved ids, so an object with csuCode 7 equals one with csuCode null and
        // csuId 7. Two objects whose ids are both null are also equal.
        return getCsuId() != null ? getCsuId().equals(that.getCsuId()) : that.getCsuId() == null;
    }

    @Override
    public int hashCode() {
        // Uses the same resolved id as equals, with 0 for null. Changing csuCode or csuId while
        // the object sits in a hash-based set or map changes its hash.
        return getCsuId() != null ? getCsuId().hashCode() : 0;
    }

    @Override
    public String getReportFronttags() {
        // Returns a fixed "-999" that no field feeds.
        return "-999";
    }

    @Override
    public String getReportOutofstockStatus() {
        // Also returns a fixed "-999".
        return "-999";
    }

    @Override
    public String getReportSellerId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "409197bd3a892390ae2d96faf2a1f990", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "409197bd3a892390ae2d96faf2a1f990");
        }
        // Unless a patch takes over, the reporting seller id is the fixed "-999". The seller
        // status and warehouse id getters below follow the same shape.
        return "-999";
    }

    @Override
    public String getReportSellerStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fd19ef3d44071f33c698f653d2a1a9a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fd19ef3d44071f33c698f653d2a1a9a");
        }
        return "-999";
    }

    @Override
    public String getReportWarehouseId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e33dfb70610ca09f5247aa9c9c138a7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e33dfb70610ca09f5247aa9c9c138a7");
        }
        return "-999";
    }

    @Override
    @Nullable
    public Integer getSalesErrorType() {
        // Always null in this class; the annotation allows that.
        return null;
    }

    /**
     * Plain name/value pair with getters, setters and a toString that quotes both parts.
     */
    public static class Property {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public String value;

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
     * With SOURCE retention, lint checks the IntDef at build time and nothing is left at run time.
     * Here 1 is a normal sale and 2 a presale.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SaleType.SALE_TYPE_NORMAL, SaleType.SALE_TYPE_PRESALE})
    public @interface SaleType {
        int SALE_TYPE_NORMAL = 1;
        int SALE_TYPE_PRESALE = 2; //预售
    }

    /**
     * Same source-only check as SaleType, applied to the three tag constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Tag.TAG_NEW, Tag.TAG_HOT, Tag.TAG_PROMOTE})
    public @interface Tag {
        //1-新品 、2-热销、3-促销,
        int TAG_NEW = 1;
        int TAG_HOT = 2;
        int TAG_PROMOTE = 3;
    }

}
