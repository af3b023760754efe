/*
 * Shop title and address, held by AfterSaleData's deprecated storeInfo field.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.bean;

import com.google.gson.annotations.SerializedName;

public class AfterSaleShopInfoData {

    @SerializedName("shopTitle")
    public String shopTitle;

    @SerializedName("shopAddress")
    public String shopAddress;
}
