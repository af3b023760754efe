/*
 * Describes one split order inside a delivery split: its order id and number, whether refund
 * shows, its seller and status, and the grouped goods under it.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public final class SplitGoodsInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 拆单的OrderId
     */
    @SerializedName("id")
    public long id;

    /**
     * 订单No
     */
    @SerializedName("orderNo")
    public String orderNo;

    /**
     * 是否展示退款
     */
    @SerializedName("showRefund")
    public boolean showRefund;

    /**
     * 拼单List
     */
    @SerializedName("pkgGoodsList")
    public List<OrderPkgGoods> pkgGoodsList;

    /**
     * 商家信息
     */
    @SerializedName("sellerInfo")
    public OrderSellerInfo sellerInfo;

    /**
     * 配送订单Id
     */
    @SerializedName("csuId")
    public Long csuId;

    /**
     * 订单状态
     */
    @SerializedName("orderStatus")
    public int orderStatus;

    /**
     * One grouped item of the split order. Its csuId is a boxed Long that stays null when the key
     * is absent, and unboxing it then throws. Its status is 0 in that case.
     */
    public static class OrderPkgGoods {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 配送订单Id
         */
        @SerializedName("csuId")
        public Long csuId;

        /**
         * 拼单状态
         */
        @SerializedName("status")
        public int status;
    }
}
