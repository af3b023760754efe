/*
 * Gson fills these public fields from the JSON keys named in each @SerializedName, and the getters
 * only return them, so a key the answer lacks leaves its field at 0 or null. Each NWActivity
 * carries one activity's name, link and picture, and the block's list keeps the order it came in.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home page's activity block: its template (5 three pictures, 4 a four-picture grid), title,
 * title icon and activities.
 */
public class KMActivityList {

    /**
     * Read as a plain int, so a missing templateType comes out 0, which is neither of the two
     * template values named above.
     */
    @SerializedName("templateType")
    public int templateType;

    @SerializedName("title")
    public String title;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("activities")
    public List<NWActivity> activities;

    public int getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<NWActivity> getActivities() {
        return activities;
    }

    public static class NWActivity {
        @SerializedName("activityName")
        public String activityName;

        @SerializedName("activityUrl")
        public String activityUrl;

        @SerializedName("imgUrl")
        public String imgUrl;

        public String getActivityName() {
            return activityName;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
