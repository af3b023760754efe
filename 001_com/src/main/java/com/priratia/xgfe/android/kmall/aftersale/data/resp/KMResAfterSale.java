/*
 * Gson response model for an after-sale request: the JSON "data" object is mapped into an
 * AfterSaleData, alongside whatever fields KMResBase declares.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.resp;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleData;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResAfterSale extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public AfterSaleData data;
}
