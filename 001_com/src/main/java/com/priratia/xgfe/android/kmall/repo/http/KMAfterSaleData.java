/*
 * Models an after-sale card that Gson parses. It holds refund details, status text, the goods
 * under after-sale, discount lines, and the flow of application and handling steps. Each getter
 * and setter reads or writes the public field of the same name, so code may use either form on the
 * same state. Fields without SerializedName are matched by their own names.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * @doc 售后卡片数据
 */
public class KMAfterSaleData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 售后单号
     */
    public String afterSaleNum;

    /**
     * 售后单种类
     */
    public String afterSaleType;

    /**
     * 是否有退款
     */
    @SerializedName("hasRefund")
    public int hasRefund;

    /**
     * 优惠列表
     */
    public List<DiscountItemData> discountsList;

    /**
     * 退款渠道
     */
    public String refundChannel;

    /**
     * 状态更新时间
     */
    public String updateTime;

    /**
     * 退款金额
     */
    public String refundPrice;

    /**
     * 售后状态名称
     */
    public String statusTitle;

    /**
     * 卡片类型
     */
    public int statusFlowType;

    /**
     * 售后中的商品信息
     */
    public List<KMAfterSaleGoodsData> goodsList;
    /**
     * 申请售后、售后处理等信息
     */
    public List<KMRefundFlowData> flowList;

    /**
     * refundPrice is kept as the text received, so callers must handle any formatting or
     * arithmetic.
     */
    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter this object's state.
     */
    public List<DiscountItemData> getDiscountsList() {
        return discountsList;
    }

    public void setDiscountsList(List<DiscountItemData> discountsList) {
        this.discountsList = discountsList;
    }

    public String getRefundChannel() {
        return refundChannel;
    }

    public void setRefundChannel(String refundChannel) {
        this.refundChannel = refundChannel;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAfterSaleNum() {
        return afterSaleNum;
    }

    public void setAfterSaleNum(String afterSaleNum) {
        this.afterSaleNum = afterSaleNum;
    }

    public int getStatusFlowType() {
        return statusFlowType;
    }

    public void setStatusFlowType(int statusFlowType) {
        this.statusFlowType = statusFlowType;
    }

    public String getAfterSaleType() {
        return afterSaleType;
    }

    public void setAfterSaleType(String afterSaleType) {
        this.afterSaleType = afterSaleType;
    }

    public List<KMAfterSaleGoodsData> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<KMAfterSaleGoodsData> goodsList) {
        this.goodsList = goodsList;
    }

    public List<KMRefundFlowData> getFlowList() {
        return flowList;
    }

    public void setFlowList(List<KMRefundFlowData> flowList) {
        this.flowList = flowList;
    }

    /**
     * One discount line of the card, holding only the descTitle text from JSON.
     */
    public static class DiscountItemData {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 优惠描述
         */
        @SerializedName("descTitle")
        public String descTitle;
    }
}
