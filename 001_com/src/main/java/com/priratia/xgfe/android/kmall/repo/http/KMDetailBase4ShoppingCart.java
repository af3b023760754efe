/*
 * Shopping-cart line item that extends the goods-detail base with cart-specific JSON fields (name,
 * id, add time, shop, quantity, discount and stock flags, statistics), each mapped by Gson through
 * a SerializedName key equal to the field name. toString mixes these fields with inherited
 * getters, and equals and hashCode layer the cart id onto the parent's result, so two entries must
 * pass the parent's equality and also share the same id. A nested class carries the dealer's shop
 * details.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailBase;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

public class KMDetailBase4ShoppingCart extends KMGoodsDetailBase {

    @SerializedName("csuName")
    public String csuName;
    @SerializedName("id")
    public Long id;
    /**
     * Primitive long, so it stays 0 when the key is absent from the JSON.
     */
    @SerializedName("addTime")
    public long addTime;
    @SerializedName("shopInfo")
    public ShopInfoBean shopInfo;
    @SerializedName("quantity")
    public Integer quantity; //加入或减去数量

    @SerializedName("discountNum")
    public Integer discountNum;

    @SerializedName("discountFlag")
    public Integer discountFlag;

    @SerializedName("originNum")
    public Integer originNum;
    @SerializedName("outOfStock")
    public Integer outOfStock; //缺货标记
    @SerializedName("rareStockMsg")
    public String rareStockMsg; //库存不足

    @SerializedName("statistics")
    public KMGoodsCard.StatisticsData statistics;

    /**
     * The csuCode entry prints the inherited getCsuId() value, and price, skuUnit and spuTitle
     * also come from inherited getters rather than fields declared here.
     */
    @Override
    public String toString() {
        return "KMDetailBase4ShoppingCart{" +
                "csuName=\'" + csuName + '\'' +
                ", id=" + id +
                ", quantity=" + quantity +
                ", csuCode=" + getCsuId() +
                ", price=" + getPrice() +
                ", skuUnit=\'" + getSkuUnit() + '\'' +
                ", spuTitle=\'" + getSpuTitle() + '\'' +
                '}';
    }


    /**
     * Not compared in equals or folded into hashCode here.
     */
    @SerializedName("depositInfo")
    public DepositInfo depositInfo;

    /**
     * Shop details for a cart entry; every value, including minDeliveryPrice, arrives as a String
     * except dealerId, which is a nullable Long.
     */
    public static class ShopInfoBean {

        @SerializedName("dealerId")
        public Long dealerId;
        @SerializedName("dealerStatus")
        public String dealerStatus;
        @SerializedName("dealerName")
        public String dealerName;
        @SerializedName("dealerDesc")
        public String dealerDesc;
        @SerializedName("customerServiceDesc")
        public String customerServiceDesc;
        @SerializedName("dealerLogoUrl")
        public String dealerLogoUrl;
        @SerializedName("minDeliveryPrice")
        public String minDeliveryPrice;
        @SerializedName("deliveryTimeIntros")
        public String deliveryTimeIntros;
        @SerializedName("receiveTimeIntros")
        public String receiveTimeIntros;
        @SerializedName("priceDesc")
        public String priceDesc;
        @SerializedName("serviceTel")
        public String serviceTel;
    }



    public static final int HASH_BASE = 31;
    /**
     * Checks the type first, then defers to the parent's equals, and only then compares id, with
     * two null ids counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KMDetailBase4ShoppingCart)) return false;
        if (!super.equals(o)) return false;

        KMDetailBase4ShoppingCart that = (KMDetailBase4ShoppingCart) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    /**
     * Starts from the parent's hash and folds id in with multiplier 31, null counting as 0, so it
     * matches equals as long as the parent's hashCode matches the parent's equals.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = HASH_BASE * result + (id != null ? id.hashCode() : 0);
        return result;
    }
}
