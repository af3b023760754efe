/*
 * Response body for a promotion notice, mapped by Gson: the data key holds one notice whose
 * content, action title, link, icon and id are all kept as strings.
 */
package com.priratia.xgfe.android.kmall.homepage.stopordernotice.data;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResPromotionNoticeData extends KMResBase {
    @SerializedName("data")
    public PromotionNoticeData noticeData;

    /**
     * StopOrderNoticeView treats a notice with null or empty content as nothing to show.
     */
    public static class PromotionNoticeData {
        @SerializedName("content")
        public String content;
        @SerializedName("actionTitle")
        public String actionTitle;
        @SerializedName("link")
        public String link;
        @SerializedName("icon")
        public String icon;
        @SerializedName("noticeId")
        public String noticeId;
    }
}
