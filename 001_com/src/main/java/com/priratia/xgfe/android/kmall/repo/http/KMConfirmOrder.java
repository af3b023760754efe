/*
 * Holds one confirm-order line item as read from JSON by Gson, with nested shop details and, for
 * package items, a list of package goods. Most fields are boxed and @Nullable, so a key missing
 * from the JSON leaves null rather than a default. isPkgGoodsList decides from pkgName and
 * pkgGoodsList whether the item is a package, after first letting a loaded hot-fix patch answer
 * instead. equals and hashCode fold the parsed fields null-safely, and toString prints them as
 * text.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Gson fills this through its public fields; no constructor is declared, so the implicit
 * no-argument one is what Gson and callers get.
 */
public class KMConfirmOrder {
    public static final int GOODS_TAGS_XIN = 1;
    public static final int GOODS_TAGS_BAO = 2;
    public static final int GOODS_TAGS_CU = 3;

    /**
     * Robust hot-fix hook for this class; PatchProxy.isSupport checks it in isPkgGoodsList before
     * the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 经销商id
     */
    public long sellerId;
    /**
     * csu展示名称
     */
    @SerializedName("csuDisplayName")
    @Nullable
    public String csuDisplayName;
    /**
     * csuId
     */
    @SerializedName("csuId")
    @Nullable
    public Long csuId;
    /**
     * csu名称
     */
    @SerializedName("csuName")
    @Nullable
    public String csuName;
    @SerializedName("depositInfo")
    @Nullable
    public DepositInfo depositInfo;
    /**
     * 优惠标签
     */
    @SerializedName("discountFlag")
    @Nullable
    public Integer discountFlag;
    /**
     * Boxed so a missing id stays null; equals treats two nulls as equal and hashCode counts null
     * as 0.
     */
    @SerializedName("id")
    @Nullable
    public Long id;
    /**
     * 是否在促销中
     */
    @SerializedName("onPromotion")
    @Nullable
    public Integer onPromotion;
    /**
     * 在售标签
     */
    @SerializedName("onShelf")
    @Nullable
    public Integer onShelf;
    /**
     * 市场价
     */
    @SerializedName("originPrice")
    @Nullable
    public BigDecimal originPrice;
    /**
     * 缺货标签
     */
    @SerializedName("outOfStock")
    @Nullable
    public Integer outOfStock;
    /**
     * 商品图列表
     */
    @SerializedName("picUrls")
    @Nullable
    public List<String> picUrls;
    /**
     * 预计到达时间
     */
    @SerializedName("predictArrivalTime")
    @Nullable
    public String predictArrivalTime;
    /**
     * 售价
     */
    @SerializedName("price")
    @Nullable
    public BigDecimal price;
    /**
     * Primitive int that defaults to 0; like the totals and salesUnit below, it does not take part
     * in equals, hashCode or toString, so items differing only in these fields compare equal.
     */
    public int remedyModel;
    /**
     * 售卖数量
     */
    @SerializedName("quantity")
    @Nullable
    public Integer quantity;
    /**
     * 商家信息
     */
    @SerializedName("shopInfo")
    @Nullable
    public ShopInfoBean shopInfo;
    /**
     * 商品规格
     */
    @SerializedName("skuUnitDesc")
    @Nullable
    public String skuUnitDesc;
    /**
     * 商品标题
     */
    @SerializedName("spuTitle")
    @Nullable
    public String spuTitle;
    /**
     * 库存
     */
    @SerializedName("stock")
    @Nullable
    public Integer stock;
    /**
     * 库存描述
     */
    @SerializedName("stockOutDesc")
    @Nullable
    public String stockOutDesc;
    /**
     * Compared with List.equals, so both the order and any duplicate codes matter for equality.
     */
    @SerializedName("tags")
    @Nullable
    public List<Integer> tags;
    /**
     * 总金额
     */
    public BigDecimal totalPrice;
    /**
     * 购买数量
     */
    public BigDecimal totalSkuQuantity;
    /**
     * 售卖单元
     */
    public String salesUnit;

    /**
     * Only marks the item as a package when it has text and pkgGoodsList is non-empty; see
     * isPkgGoodsList.
     */
    @SerializedName("pkgName")
    @Nullable
    public String pkgName;
    /**
     * Compared element by element in order through List.equals, and hashed through List.hashCode.
     */
    @SerializedName("pkgGoodsList")
    @Nullable
    public List<PkgGoods> pkgGoodsList;

    /**
     * Boxed Long; null when the item is not part of an activity payload.
     */
    @SerializedName("activityId")
    @Nullable
    public Long activityId;

    // 活动类型
    @SerializedName("activityType")
    @Nullable
    public Integer activityType;

    @SerializedName("activityTags")
    public List<String> activityTags;

    /**
     * Boxed Boolean, so it has three states: true, false and null when the key is absent.
     */
    @SerializedName("pricingTag")
    @Nullable
    public Boolean pricingTag;

    /**
     * One good inside a package item, with the same field meanings as the outer class; csuId here
     * is a primitive long that reads 0 when missing, and its image list uses the key picUrl rather
     * than picUrls.
     */
    public static class PkgGoods {
        /**
         * Separate hot-fix hook for the nested class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public String salesUnit;
        public BigDecimal totalSkuQuantity;
        public BigDecimal totalPrice;
        public int remedyModel;

        @SerializedName("csuId")
        public long csuId;
        @SerializedName("csuName")
        @Nullable
        public String csuName;
        @SerializedName("depositInfo")
        @Nullable
        public DepositInfo depositInfo;
        @SerializedName("originPrice")
        @Nullable
        public BigDecimal originPrice;
        @SerializedName("picUrl")
        @Nullable
        public List<String> picUrl;
        @SerializedName("price")
        @Nullable
        public BigDecimal price;
        @SerializedName("quantity")
        @Nullable
        public Integer quantity;
        @SerializedName("skuUnitDesc")
        @Nullable
        public String skuUnitDesc;
        @SerializedName("spuTitle")
        @Nullable
        public String spuTitle;

        @SerializedName("pricingTag")
        @Nullable
        public Boolean pricingTag;


    }

    /**
     * Shop details for the item; every value, including the delivery price, dealer id and status,
     * is kept as the JSON supplies it, and nothing here is parsed or checked.
     */
    public static class ShopInfoBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 经销商id
         */
        @SerializedName("dealerId")
        public Long dealerId;
        /**
         * 配送最小价格
         */
        @SerializedName("minDeliveryPrice")
        public String minDeliveryPrice;
        /**
         * 配送时间介绍
         */
        @SerializedName("deliveryTimeIntros")
        public String deliveryTimeIntros;
        @SerializedName("receiveTimeIntros")
        public String receiveTimeIntros;
        /**
         * 配送价格介绍
         */
        @SerializedName("priceDesc")
        public String priceDesc;
        /**
         * 经销商描述
         */
        @SerializedName("dealerDesc")
        public String dealerDesc;
        /**
         * 经销商名称
         */
        @SerializedName("dealerName")
        public String dealerName;

        @SerializedName("serviceTel")
        public String serviceTel;
        /**
         * 经销商logo图片
         */
        @SerializedName("dealerLogoUrl")
        public String dealerLogoUrl;
        /**
         * 经销商状态
         */
        @SerializedName("dealerStatus")
        public String dealerStatus;

        @SerializedName("customerServiceDesc")
        public String customerServiceDesc;

    }

    /**
     * True only when pkgName has text and pkgGoodsList passes ListUtils.isNotEmpty; a null or
     * empty pkgName gives false whatever the list holds.
     */
    public boolean isPkgGoodsList() {
        // 热修复补丁拦截
        Object[] os = new Object[0];
        // Read into a local once so the support check and the dispatch use the same redirect even
        // if the static field is replaced in between.
        ChangeQuickRedirect changeQuickRedirect = KMConfirmOrder.changeQuickRedirect;
        // When a loaded patch claims this method, its result is returned and the logic below never
        // runs; false and this describe an instance call.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c528fd6d1003e2754b845178484afac2",
                4611686018427387904L)) {
            // The patch result comes back as Object and is cast to Boolean, then unboxed for the
            // return, so a null result would throw a NullPointerException here.
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "c528fd6d1003e2754b845178484afac2");
        }
        return !TextUtils.isEmpty(pkgName) && ListUtils.isNotEmpty(pkgGoodsList);
    }

    /**
     * For each field two nulls match, one null fails, otherwise the field's own equals decides;
     * getClass is used rather than instanceof, so an instance of a subclass never equals a plain
     * KMConfirmOrder.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KMConfirmOrder that = (KMConfirmOrder) o;

        if (csuDisplayName != null ? !csuDisplayName.equals(that.csuDisplayName) : that.csuDisplayName != null)
            return false;
        if (csuId != null ? !csuId.equals(that.csuId) : that.csuId != null) return false;
        if (csuName != null ? !csuName.equals(that.csuName) : that.csuName != null) return false;
        if (depositInfo != null ? !depositInfo.equals(that.depositInfo) : that.depositInfo != null)
            return false;
        if (discountFlag != null ? !discountFlag.equals(that.discountFlag) : that.discountFlag != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (onPromotion != null ? !onPromotion.equals(that.onPromotion) : that.onPromotion != null)
            return false;
        if (onShelf != null ? !onShelf.equals(that.onShelf) : that.onShelf != null) return false;
        // BigDecimal.equals also compares scale, so an originPrice of 1.0 does not equal 1.00
        // here; the same holds for price.
        if (originPrice != null ? !originPrice.equals(that.originPrice) : that.originPrice != null)
            return false;
        if (outOfStock != null ? !outOfStock.equals(that.outOfStock) : that.outOfStock != null)
            return false;
        if (picUrls != null ? !picUrls.equals(that.picUrls) : that.picUrls != null) return false;
        if (predictArrivalTime != null ? !predictArrivalTime.equals(that.predictArrivalTime) : that.predictArrivalTime != null)
            return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (quantity != null ? !quantity.equals(that.quantity) : that.quantity != null)
            return false;
        if (shopInfo != null ? !shopInfo.equals(that.shopInfo) : that.shopInfo != null)
            return false;
        if (skuUnitDesc != null ? !skuUnitDesc.equals(that.skuUnitDesc) : that.skuUnitDesc != null)
            return false;
        if (spuTitle != null ? !spuTitle.equals(that.spuTitle) : that.spuTitle != null)
            return false;
        if (stock != null ? !stock.equals(that.stock) : that.stock != null) return false;
        if (stockOutDesc != null ? !stockOutDesc.equals(that.stockOutDesc) : that.stockOutDesc != null)
            return false;
        if (tags != null ? !tags.equals(that.tags) : that.tags != null) return false;
        if (pkgName != null ? !pkgName.equals(that.pkgName) : that.pkgName != null) return false;
        if (pkgGoodsList != null ? !pkgGoodsList.equals(that.pkgGoodsList) : that.pkgGoodsList != null)
            return false;
        if (activityId != null ? !activityId.equals(that.activityId) : that.activityId != null) return false;
        if (activityType != null ? !activityType.equals(that.activityType) : that.activityType != null) return false;
        // activityTags goes through EqualsUtils.isEqual instead of the inline null check used for
        // the other fields.
        if (!EqualsUtils.isEqual(activityTags, that.activityTags)) {
            return false;
        }

        if (pricingTag != null ? !pricingTag.equals(that.pricingTag) : that.pricingTag != null) return false;
        return true;
    }

    /**
     * Multiplier for the running hash: each step computes 31 times the previous result plus the
     * next field's hash, and int overflow simply wraps around.
     */
    public static final int HASH_BASE = 31;

    /**
     * Starts from csuDisplayName and folds in each further field, null counting as 0; for example,
     * if csuDisplayName hashes to 5 and csuId is null, the second step gives 31 * 5 + 0 = 155.
     */
    @Override
    public int hashCode() {
        int result = csuDisplayName != null ? csuDisplayName.hashCode() : 0;
        result = HASH_BASE * result + (csuId != null ? csuId.hashCode() : 0);
        result = HASH_BASE * result + (csuName != null ? csuName.hashCode() : 0);
        result = HASH_BASE * result + (depositInfo != null ? depositInfo.hashCode() : 0);
        result = HASH_BASE * result + (discountFlag != null ? discountFlag.hashCode() : 0);
        result = HASH_BASE * result + (id != null ? id.hashCode() : 0);
        result = HASH_BASE * result + (onPromotion != null ? onPromotion.hashCode() : 0);
        result = HASH_BASE * result + (onShelf != null ? onShelf.hashCode() : 0);
        // BigDecimal.hashCode also depends on scale, in line with its equals, so 1.0 and 1.00 hash
        // differently.
        result = HASH_BASE * result + (originPrice != null ? originPrice.hashCode() : 0);
        result = HASH_BASE * result + (outOfStock != null ? outOfStock.hashCode() : 0);
        result = HASH_BASE * result + (picUrls != null ? picUrls.hashCode() : 0);
        result = HASH_BASE * result + (predictArrivalTime != null ? predictArrivalTime.hashCode() : 0);
        result = HASH_BASE * result + (price != null ? price.hashCode() : 0);
        result = HASH_BASE * result + (quantity != null ? quantity.hashCode() : 0);
        result = HASH_BASE * result + (shopInfo != null ? shopInfo.hashCode() : 0);
        result = HASH_BASE * result + (skuUnitDesc != null ? skuUnitDesc.hashCode() : 0);
        result = HASH_BASE * result + (spuTitle != null ? spuTitle.hashCode() : 0);
        result = HASH_BASE * result + (stock != null ? stock.hashCode() : 0);
        result = HASH_BASE * result + (stockOutDesc != null ? stockOutDesc.hashCode() : 0);
        result = HASH_BASE * result + (tags != null ? tags.hashCode() : 0);
        result = HASH_BASE * result + (pkgName != null ? pkgName.hashCode() : 0);
        result = HASH_BASE * result + (pkgGoodsList != null ? pkgGoodsList.hashCode() : 0);
        result = HASH_BASE * result + (pricingTag != null ? pricingTag.hashCode() : 0);
        result = HASH_BASE * result + (activityId != null ? activityId.hashCode() : 0);
        result = HASH_BASE * result + (activityType != null ? activityType.hashCode() : 0);
        result = HASH_BASE * result + (activityTags != null ? activityTags.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the fields from csuDisplayName through pkgGoodsList, with string fields in single
        // quotes; null values print as null, and sellerId, the totals and the activity and pricing
        // fields are not printed.
        return "KMConfirmOrder{" +
               "csuDisplayName='" + csuDisplayName + '\'' +
               ", csuId=" + csuId +
               ", csuName='" + csuName + '\'' +
               ", depositInfo=" + depositInfo +
               ", discountFlag=" + discountFlag +
               ", id=" + id +
               ", onPromotion=" + onPromotion +
               ", onShelf=" + onShelf +
               ", originPrice=" + originPrice +
               ", outOfStock=" + outOfStock +
               ", picUrls=" + picUrls +
               ", predictArrivalTime='" + predictArrivalTime + '\'' +
               ", price=" + price +
               ", quantity=" + quantity +
               ", shopInfo=" + shopInfo +
               ", skuUnitDesc='" + skuUnitDesc + '\'' +
               ", spuTitle='" + spuTitle + '\'' +
               ", stock=" + stock +
               ", stockOutDesc='" + stockOutDesc + '\'' +
               ", tags=" + tags +
               ", pkgName='" + pkgName + '\'' +
               ", pkgGoodsList=" + pkgGoodsList +
               '}';
    }
}
