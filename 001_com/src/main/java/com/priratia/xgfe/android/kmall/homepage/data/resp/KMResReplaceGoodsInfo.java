/*
 * Maps a response holding a simCsus string and a desc object with pre, post and title strings.
 * Gson binds each field by its SerializedName key.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.google.gson.annotations.SerializedName;

public class KMResReplaceGoodsInfo {
    @SerializedName("desc")
    public ReplaceGoodsDesc desc;

    @SerializedName("simCsus")
    public String simCsus;

    public static class ReplaceGoodsDesc {

        @SerializedName("post")
        public String post;

        @SerializedName("pre")
        public String pre;

        @SerializedName("title")
        public String title;
    }
}
