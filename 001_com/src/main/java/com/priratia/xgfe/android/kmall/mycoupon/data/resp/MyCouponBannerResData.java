/*
 * Gson fills data from the answer's "data" object. getData and the two getters return the fields
 * exactly as read, which are null when the answer leaves them out.
 */
package com.priratia.xgfe.android.kmall.mycoupon.data.resp;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * 优惠券页面顶部的横幅：图片地址和点击后打开的链接
 */
public final class MyCouponBannerResData extends KMResBase {
    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("url")
        public String url;

        @SerializedName("link")
        public String link;

        public String getUrl() {
            return url;
        }

        public String getLink() {
            return link;
        }
    }
}
