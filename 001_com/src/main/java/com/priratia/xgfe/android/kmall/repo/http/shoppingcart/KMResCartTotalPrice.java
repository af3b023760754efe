/*
 * Gson response for a cart price request: it extends KMResBase and adds data, which holds the
 * computed totals, the activities that applied, the coupon summary and the delivery tips.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.math.BigDecimal;
import java.util.List;

public class KMResCartTotalPrice extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public KMCartTotalPrice data;

    public static class KMCartTotalPrice {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("discountDetail")
        public String discountDetail;
        /**
         * Amounts are BigDecimal so decimal prices parse exactly, without binary floating-point
         * rounding.
         */
        @SerializedName("discountPrice")
        public BigDecimal discountPrice;
        @SerializedName("amountPrice")
        public BigDecimal amountPrice;
        @SerializedName("totalPrice")
        public BigDecimal totalPrice;
        @SerializedName("activityInfoList")
        public List<KMActivityInfo> activityInfoList;
        @SerializedName("couponInfo")
        public KMCouponInfo couponInfo;
        @SerializedName("deliveryTips")
        public KMDeliveryTips deliveryTips;
        @SerializedName("totalDeposit")
        public BigDecimal totalDeposit;
    }
}
