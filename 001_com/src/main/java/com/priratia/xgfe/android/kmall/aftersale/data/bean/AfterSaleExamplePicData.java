package com.priratia.xgfe.android.kmall.aftersale.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Each entry pairs an example picture with its title and its upload title.
 */
public class AfterSaleExamplePicData {

    @SerializedName("title")
    public String title;

    @SerializedName("picUrl")
    public String picUrl;

    @SerializedName("uploadTitle")
    public String uploadTitle;
    /** Whether a picture of this kind is to be uploaded. */
    @SerializedName("isUpload")
    public boolean isUpload;
}
