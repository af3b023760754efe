/*
 * Gson and Serializable model of a package deal in the cart: prices, stock and limit counts,
 * status, unit and two tag lists. isStatusValid is its only logic, and it treats status 1 alone as
 * valid. The nested TagInfo gives tags value equality, while the package itself keeps identity
 * equality and a toString limited to stock fields.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartLabelBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class KMPackageInfo implements Serializable {

    public static final long serialVersionUID = 1L;

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName ("originPrice")
    public BigDecimal originPrice;

    @SerializedName ("salesPrice")
    public BigDecimal salesPrice;

    /**
     * These counts are boxed Integers, so a key missing from the JSON leaves null rather than
     * zero; unboxing needs a null check first.
     */
    @SerializedName ("promotionStock")
    public Integer promotionStock;

    @SerializedName ("limitNum")
    public Integer limitNum;

    @SerializedName ("quantity")
    public Integer quantity;

    @SerializedName ("status")
    public Integer status;

    @SerializedName ("stock")
    public Integer stock;

    @SerializedName ("tagList")
    public List<TagInfo> tagList;

    /**
     * Discount labels use the cart module's CartLabelBean rather than TagInfo.
     */
    @SerializedName ("discountTagList")
    public List<CartLabelBean> discountTagList;

    @SerializedName ("unit")
    public String unit;

    /**
     * Also used by TagInfo.hashCode as its multiplier.
     */
    public static final int HASH_BASE = 31;

    /**
     * A patch may answer first. Otherwise only status 1 returns true. status is unboxed directly,
     * so it must be non-null when this runs.
     */
    public final boolean isStatusValid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "48488d4997341d257532d11ea9c9b6a3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "48488d4997341d257532d11ea9c9b6a3")).booleanValue();
        }
        if (status.intValue() == 1) {
            return true;
        }
        return false;
    }

    public static class TagInfo implements Serializable {
        public static final long serialVersionUID = 1L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName ("content")
        public String content;
        @SerializedName ("type")
        public int type;

        /**
         * Two tags match when both type and content agree, with two null contents counting as
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            TagInfo tagInfo = (TagInfo) o;

            if (type != tagInfo.type) {
                return false;
            }
            return content != null ? content.equals(tagInfo.content) : tagInfo.content == null;
        }

        @Override
        public int hashCode() {
            // Content hash times 31 plus type; a null content with type 2 gives 0*31+2 = 2.
            int result = content != null ? content.hashCode() : 0;
            result = result * HASH_BASE + type;
            return result;
        }
    }

    @Override
    public String toString() {
        // Prints only the stock-related numbers, leaving out prices, limitNum, unit and both tag
        // lists.
        return "KMPackageInfo{" +
                "promotionStock=" + promotionStock +
                ", quantity=" + quantity +
                ", status=" + status +
                ", stock=" + stock +
                '}';
    }
}
