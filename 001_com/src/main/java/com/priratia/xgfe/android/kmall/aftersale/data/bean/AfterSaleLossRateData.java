/*
 * One Gson-mapped loss-rate option with a value, a description and a selected flag; toString
 * prints the value and description but leaves out the flag.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.bean;

import com.google.gson.annotations.SerializedName;

public class AfterSaleLossRateData {

    @SerializedName("lossRate")
    public String lossRate;

    @SerializedName("lossDesc")
    public String lossDesc;

    @SerializedName("selected")
    public boolean selected;

    @Override
    public String toString() {
        return "AfterSaleLossRateData{" +
                "lossRate='" + lossRate + '\'' +
                ", lossDesc='" + lossDesc + '\'' +
                '}';
    }
}
