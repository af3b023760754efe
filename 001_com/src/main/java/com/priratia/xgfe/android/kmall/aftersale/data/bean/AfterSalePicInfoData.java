/*
 * Picture-upload settings: guide, example and check texts, example pictures, and submission
 * counts. oughtPicSubmissions is boxed, so it is null when absent from the JSON, while
 * minPicSubmissions defaults to 0.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AfterSalePicInfoData {

    @SerializedName("uploadTitleGuide")
    public String uploadTitleGuide;

    @SerializedName("exampleDesc")
    public String exampleDesc;

    @SerializedName("uploadCheckMsg")
    public String uploadCheckMsg;

    @SerializedName("minPicSubmissions")
    public int minPicSubmissions;

    @SerializedName("oughtPicSubmissions")
    public Integer oughtPicSubmissions;

    @SerializedName("examplePics")
    public List<AfterSaleExamplePicData> examplePics;

}
