/*
 * Wraps a RealTimeReportData, built once when the request is constructed, as the cart
 * recommendation request body under the JSON key "data".
 */
package com.priratia.xgfe.android.kmall.cart.data.req;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.component.projectw.data.scene.RealTimeReportData;

public class KMReqCartRecommendData {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public final RealTimeReportData reportData;

    public KMReqCartRecommendData() {
        reportData = RealTimeReportData.create();
    }
}
