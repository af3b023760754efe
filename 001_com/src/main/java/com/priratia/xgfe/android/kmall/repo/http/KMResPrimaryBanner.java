/*
 * Gson fills data from the reply's data key with the picture's id and url. data stays null when
 * that key is absent, and the read path is the two getters.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

/**
 * The background picture of the home page's primary area.
 */
public class KMResPrimaryBanner extends KMResBase {

    @SerializedName("data")
    public BgPic data;

    public static class BgPic {
        @SerializedName("id")
        public long id;

        @SerializedName("url")
        public String url;

        public long getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
