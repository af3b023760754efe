/*
 * Goods shown on the after-sale form, mapped by Gson: display name, unit text, price, picture,
 * quantity bought as a long, and a gift title.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.bean;

import com.google.gson.annotations.SerializedName;

public class AfterSaleGoodsData {

    @SerializedName("csuDisplayName")
    public String csuDisplayName;

    @SerializedName("csuUnitDesc")
    public String csuUnitDesc;

    @SerializedName("csuPrice")
    public String csuPrice;

    @SerializedName("picUrl")
    public String picUrl;

    /**
     * 购买数量
     */
    @SerializedName("buyQuantity")
    public long buyQuantity;

    @SerializedName("giftTitle")
    public String giftTitle;

}
