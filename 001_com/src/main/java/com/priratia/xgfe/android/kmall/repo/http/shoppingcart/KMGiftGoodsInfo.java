/*
 * Gson and Serializable model of one gift item in a promotion, with display text, pictures, stock
 * notes and an enable flag. Identity is csuId plus quantity alone, which is what
 * KMActivityInfo.equals relies on when it compares gifts.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * 赠品商品信息
 */
public class KMGiftGoodsInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("outOfStockDesc")
    public String outOfStockDesc;
    /**
     * Gson builds this class through its no-arg constructor, so a missing key keeps this default
     * tag text. An explicit JSON null still overwrites it.
     */
    @SerializedName("giftTag")
    public String giftTag = "赠品";
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("picUrls")
    public List<String> picUrls;
    @SerializedName("csuId")
    public Long csuId;
    @SerializedName("spuTitle")
    public String spuTitle;
    @SerializedName("skuUnitDesc")
    public String skuUnitDesc;
    @SerializedName("quantity")
    public Integer quantity;

    @SerializedName("stockDesc")
    public String stockDesc;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KMGiftGoodsInfo that = (KMGiftGoodsInfo) o;

        if (csuId != null ? !csuId.equals(that.csuId) : that.csuId != null)
            return false;
        return quantity != null ? quantity.equals(that.quantity) : that.quantity == null;
    }

    public static final int HASH_BASE = 31;

    @Override
    public int hashCode() {
        // Null fields count as 0; for csuId 7 and quantity 2 the result is 7*31+2 = 219.
        int result = csuId != null ? csuId.hashCode() : 0;
        result = result * HASH_BASE + (quantity != null ? quantity.hashCode() : 0);
        return result;
    }
}
