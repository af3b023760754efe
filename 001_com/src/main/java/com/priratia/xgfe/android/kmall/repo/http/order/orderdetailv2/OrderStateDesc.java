/*
 * Holds one line of state text and its description, each with its color kept as a raw string;
 * SplitStateInfo lists these in stateDescList.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public final class OrderStateDesc {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("title")
    public String title;
    @SerializedName("descInfo")
    public String descInfo;
    @SerializedName("titleColor")
    public String titleColor;
    @SerializedName("descInfoColor")
    public String descInfoColor;
}
