/*
 * Response model for a task dialog: data holds a promotion id, display strings, an image and
 * activity URL, and an int receive status. Gson maps each JSON key to a field through
 * SerializedName, and every field also has a getter and setter that touch the same state.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keep stops code shrinking from removing or renaming this class, which Gson reads by reflection;
 * the SerializedName values fix the JSON keys no matter what the fields are called.
 */
@Keep
public class ReceiveTaskDialogBean extends KMResBase{

    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
        /**
         * An int, so a missing key leaves it at 0 after Gson parsing, where the String fields stay
         * null.
         */
        @SerializedName("promotionId")
        public int promotionId;
        @SerializedName("title")
        public String title;
        @SerializedName("taskInfo")
        public String taskInfo;
        @SerializedName("priceInfo")
        public String priceInfo;
        @SerializedName("btnTitle")
        public String btnTitle;
        @SerializedName("tipInfo")
        public String tipInfo;
        @SerializedName("imageUrl")
        public String  imageUrl;
        /**
         * Raw int from the server; no constant set in this package restricts its values.
         */
        @SerializedName("receiveStatus")
        public int receiveStatus;
        @SerializedName("activityUrl")
        public String activityUrl;

        /**
         * These accessors are plain pass-throughs to the public fields; writing a field directly
         * has the same effect.
         */
        public int getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(int promotionId) {
            this.promotionId = promotionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTaskInfo() {
            return taskInfo;
        }

        public void setTaskInfo(String taskInfo) {
            this.taskInfo = taskInfo;
        }

        public String getPriceInfo() {
            return priceInfo;
        }

        public void setPriceInfo(String priceInfo) {
            this.priceInfo = priceInfo;
        }

        public String getBtnTitle() {
            return btnTitle;
        }

        public void setBtnTitle(String btnTitle) {
            this.btnTitle = btnTitle;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getTipInfo() {
            return tipInfo;
        }

        public void setTipInfo(String tipInfo) {
            this.tipInfo = tipInfo;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(int receiveStatus) {
            this.receiveStatus = receiveStatus;
        }
    }
}
