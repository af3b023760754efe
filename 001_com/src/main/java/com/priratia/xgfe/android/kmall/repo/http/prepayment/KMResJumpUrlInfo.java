package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * Answer to the wallet jump url request; data stays null when absent.
 */
public class KMResJumpUrlInfo extends KMResBase {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("url")
        public String url;
    }
}
