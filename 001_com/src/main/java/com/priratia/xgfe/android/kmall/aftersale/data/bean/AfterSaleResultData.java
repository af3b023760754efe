/*
 * Gson-mapped result of an after-sale request: a success message plus a jump URL and its label,
 * all three of which toString prints.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.bean;

import com.google.gson.annotations.SerializedName;

public class AfterSaleResultData {

    @SerializedName("successInfo")
    public String successInfo;

    @SerializedName("jumpUrl")
    public String jumpUrl;

    @SerializedName("jumpText")
    public String jumpText;

    @Override
    public String toString() {
        return "AfterSaleResultData{" +
                "successInfo='" + successInfo + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", jumpText='" + jumpText + '\'' +
                '}';
    }
}
