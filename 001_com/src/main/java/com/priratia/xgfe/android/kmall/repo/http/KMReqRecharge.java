/*
 * Request body for a recharge that carries the amount and return URL as strings, set once through
 * the constructor and written by Gson under the keys named in their annotations.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class KMReqRecharge {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("amount")
    public String amount;

    @SerializedName("returnUrl")
    public String returnUrl;

    public KMReqRecharge(String amount, String returnUrl) {
        this.amount = amount;
        this.returnUrl = returnUrl;
    }
}
