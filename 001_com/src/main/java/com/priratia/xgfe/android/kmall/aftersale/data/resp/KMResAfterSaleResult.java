/*
 * Gson response model whose JSON "data" object is mapped into an AfterSaleResultData; unlike
 * KMResAfterSale, it does not extend KMResBase.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.resp;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleResultData;

public class KMResAfterSaleResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public AfterSaleResultData data;
}
