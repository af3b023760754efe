package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the online service request: the service page url, and the automatic after-sale entry
 * when the order has one.
 */
public class KMResOnlineService extends KMResBase {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("url")
        public String url;

        @SerializedName("autoAfterSale")
        public AutoAfterSale autoAfterSale;
    }

    public static class AutoAfterSale {
        @SerializedName("title")
        public String title;

        @SerializedName("desc")
        public String[] desc;
    }
}
