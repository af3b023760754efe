package com.priratia.xgfe.android.kmall.repo.http.order;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * The explanation page of the virtual phone number: a title and an HTML description.
 */
public class KMResVirtualNumberDetail extends KMResBase {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("title")
        public String title;

        @SerializedName("desc")
        public String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
