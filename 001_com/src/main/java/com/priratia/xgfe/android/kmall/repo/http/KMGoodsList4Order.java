/*
 * A goods item as listed in an order. It adds the ordered quantity, the price at order time, a
 * unit description, a promotion flag and a refund description to the inherited KMGoodsList fields.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.math.BigDecimal;

public class KMGoodsList4Order extends KMGoodsList {

    /**
     * Boxed, so it is null until set.
     */
    private Integer quantity;

    //下单时的csu价格
    private BigDecimal csuPrice;

    //售卖规格描述
    private String csuUnitDesc;

    //是否有营销标
    private Integer onPromotion;

    //能否退货退款描述
    private String returnStatusDesc;

    /**
     * Deprecated only to warn callers at compile time. It still returns the inherited price, while
     * csuPrice holds the price at the moment of ordering.
     */
    @Override
    @Deprecated
    public BigDecimal getPrice() {
        return super.getPrice();
    }

    public Integer getQuantity() {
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

    public Integer getOnPromotion() {
        return onPromotion;
    }

    public void setOnPromotion(Integer onPromotion) {
        this.onPromotion = onPromotion;
    }

    public String getReturnStatusDesc() {
        return returnStatusDesc;
    }

    public void setReturnStatusDesc(String returnStatusDesc) {
        this.returnStatusDesc = returnStatusDesc;
    }
}
