package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a price calculation of the order being confirmed (after a coupon or payment change):
 * the recalculated order preview.
 */
public class KMResCalculate extends KMResBase {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("orderPreview")
        public KMOrderPreview orderPreview;

        public KMOrderPreview getOrderPreview() {
            return orderPreview;
        }
    }
}
