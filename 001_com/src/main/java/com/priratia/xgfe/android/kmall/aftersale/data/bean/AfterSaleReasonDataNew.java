/*
 * A first-level reason group, displayed by firstReasonName and holding its second-level reasons;
 * AfterSaleData indexes groups and their entries by position.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AfterSaleReasonDataNew implements AfterSaleChooseInterface {

    @SerializedName("firstReasonName")
    public String firstReasonName;

    @SerializedName("secondReasonList")
    public List<AfterSaleReasonData> secondReasonList;

    @Override
    public String getChooseText() {
        return firstReasonName;
    }
}
