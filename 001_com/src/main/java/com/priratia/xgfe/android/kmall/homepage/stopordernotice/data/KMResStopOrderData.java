/*
 * Response body for stop-order notices, mapped by Gson: data holds a list of items, each with an
 * integer type, text content and two long values for showing and dismissing.
 */
package com.priratia.xgfe.android.kmall.homepage.stopordernotice.data;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResStopOrderData extends KMResBase {
    @SerializedName("data")
    public StopOrderListData data;

    /**
     * A missing stopOrderInfo key leaves the list null rather than empty.
     */
    public static class StopOrderListData {

        @SerializedName("stopOrderInfo")
        public List<StopOrderItem> stopOrderInfo;
    }

    public static class StopOrderItem {
        @SerializedName("type")
        public int type;

        @SerializedName("content")
        public String content;

        @SerializedName("showTime")
        public long showTime;

        @SerializedName("dismissTime")
        public long dismissTime;
    }
}
