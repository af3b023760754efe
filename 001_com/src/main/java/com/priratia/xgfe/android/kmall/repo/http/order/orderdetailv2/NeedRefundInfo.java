/*
 * Carries one refund block of the order detail as Gson maps it from JSON. The amount stays the
 * String the server sent, and refundStatus holds one of the RefundStatus codes. Any key the
 * response leaves out stays null.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public final class NeedRefundInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("refundTitle")
    public String refundTitle;

    /**
     * 退款渠道数组
     */
    @SerializedName("refundChannel")
    public String[] refundChannel;

    /**
     * 退款金额
     */
    @SerializedName("refundAmount")
    public String refundAmount;

    /**
     * 退款状态
     *
     * @see RefundStatus
     */
    @SerializedName("refundStatus")
    public String refundStatus;
}
