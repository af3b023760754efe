/*
 * Holds an order id, a user phone and a driver phone as strings, which Gson writes under the keys
 * orderId, userTel and driverTel, the same as the field names.
 */
package com.priratia.xgfe.android.kmall.order.data.req;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class KMReqBindVirtualNumber {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("userTel")
    public String userTel;
    @SerializedName("driverTel")
    public String driverTel;

    public KMReqBindVirtualNumber(String orderId, String userTel, String driverTel) {
        this.orderId = orderId;
        this.userTel = userTel;
        this.driverTel = driverTel;
    }
}
