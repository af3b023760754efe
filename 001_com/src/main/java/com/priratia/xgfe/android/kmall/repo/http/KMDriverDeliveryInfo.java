/*
 * Gson model for a driver-delivery response: the inherited response base plus a data object whose
 * nested result carries a numeric code and a message, which KMDriverDeliveryWrapper checks against
 * 200.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

public class KMDriverDeliveryInfo extends KMResBase{
    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("result")
        public Result result;

        public static class Result {

            @SerializedName("resultCode")
            public int resultCode;
            @SerializedName("resultMsg")
            public String resultMsg;
        }
    }
}
