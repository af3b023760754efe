/*
 * Describes one activity entry read by Gson: each private field is bound to the JSON key named in
 * its @SerializedName, and the getters and setters pass values through unchanged. Colors, URLs,
 * titles and the id are all kept as raw strings, so no parsing or checking happens here. toString
 * first offers the call to PatchProxy, then builds a debug string from every field.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * NKMActivity获得活动列表
 */
public class NKMActivity {

    /**
     * Static, so one value is shared by all instances and handed to the PatchProxy check in
     * toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 活动图片
     */
    @SerializedName("imgUrl")
    private String imgUrl;

    /**
     * 活动副标题颜色
     */
    @SerializedName("subTitleColor")
    private String subTitleColor;

    /**
     * 活动主标题颜色
     */
    @SerializedName("mainTitleColor")
    private String mainTitleColor;

    /**
     * 活动链接
     */
    @SerializedName("activityUrl")
    private String activityUrl;

    /**
     * 活动主标题
     */
    @SerializedName("mainTitle")
    private String mainTitle;

    /**
     * 活动副标题
     */
    @SerializedName("subTitle")
    private String subTitle;

    /**
     * 背景色
     */
    @SerializedName("backgroundColor")
    private String backgroundColor;

    /**
     * 活动id
     */
    @SerializedName("activityId")
    private String activityId;

    /**
     * Each getter returns null when the JSON lacked its key, because Gson leaves absent fields
     * with no initializer at null.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(String subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public String getMainTitleColor() {
        return mainTitleColor;
    }

    public void setMainTitleColor(String mainTitleColor) {
        this.mainTitleColor = mainTitleColor;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public String toString() {
        // When a PatchProxy replacement is registered, its result is cast to String and returned
        // instead of the text built below.
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac47997f1a1af853910bda8dc2f9e250", 4611686018427387904L)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac47997f1a1af853910bda8dc2f9e250");
        }
        // Null fields print as the word null inside the quotes; for example an activity with only
        // activityId "7" set yields imgUrl='null', and so on, up to activityId='7'.
        return "NKMActivity{" +
                "imgUrl='" + imgUrl + '\'' +
                ", subTitleColor='" + subTitleColor + '\'' +
                ", mainTitleColor='" + mainTitleColor + '\'' +
                ", activityUrl='" + activityUrl + '\'' +
                ", mainTitle='" + mainTitle + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", activityId='" + activityId + '\'' +
                '}';
    }
}
