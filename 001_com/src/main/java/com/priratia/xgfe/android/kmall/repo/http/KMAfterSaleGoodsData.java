/*
 * Describes one product within an after-sale card: its display name, id, quantity, unit
 * description and discount flag. Each value is a public field and is also reached through a getter
 * and setter on that same field.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMAfterSaleGoodsData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 折上折标识
     */
    public int discountFlag;

    public String csuDisplayName;

    /**
     * 商品 ID
     */
    public int csuId;

    /**
     * 商品数量
     */
    public int quantity;

    /**
     * 商品规格
     */
    public String csuUnitDesc;

    public int getDiscountFlag() {
        return discountFlag;
    }

    public void setDiscountFlag(int discountFlag) {
        this.discountFlag = discountFlag;
    }

    public String getCsuDisplayName() {
        return csuDisplayName;
    }

    public void setCsuDisplayName(String csuDisplayName) {
        this.csuDisplayName = csuDisplayName;
    }

    public int getCsuId() {
        return csuId;
    }

    public void setCsuId(int csuId) {
        this.csuId = csuId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Returns the unit description as stored, which is null if nothing set it.
     */
    public String getCsuUnitDesc() {
        return csuUnitDesc;
    }

    public void setCsuUnitDesc(String csuUnitDesc) {
        this.csuUnitDesc = csuUnitDesc;
    }
}
