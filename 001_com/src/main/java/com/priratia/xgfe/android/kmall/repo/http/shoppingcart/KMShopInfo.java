/*
 * Gson model of a dealer's shop details: an id, a name, a logo URL, a status, description texts,
 * delivery and receive time texts, and a service phone number.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class KMShopInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.c(-5293407043639619402L);
    }
    @SerializedName("dealerId")
    public Long dealerId;
    @SerializedName("customerServiceDesc")
    public String customerServiceDesc;
    @SerializedName("dealerDesc")
    public String dealerDesc;
    @SerializedName("dealerLogoUrl")
    public String dealerLogoUrl;
    @SerializedName("dealerName")
    public String dealerName;
    @SerializedName("dealerStatus")
    public String dealerStatus;
    @SerializedName("deliveryTimeIntros")
    public String deliveryTimeIntros;
    @SerializedName("priceDesc")
    public String priceDesc;
    @SerializedName("receiveTimeIntros")
    public String receiveTimeIntros;
    @SerializedName("serviceTel")
    public String serviceTel;
    /**
     * Held as a String rather than a number, so comparing it with any amount needs parsing first.
     */
    @SerializedName("minDeliveryPrice")
    public String minDeliveryPrice; //最小配送金额
}
