/*
 * Holds the page data for a promotional product as Gson reads it: picture URLs, an estimated price
 * block, a flash-sale countdown, sales tip lines, a comparison price and a logged-out price text.
 * hasSecKill turns the countdown into a yes/no flag.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.data;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 活动商品的页面元素
 */
public class KMGoodsDetailActivityInfo {
    /**
     * Robust hot-patch hook. hasSecKill passes it to PatchProxy, and a matching loaded patch then
     * runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("imageUrlList")
    public List<String> imageUrlList;
    @SerializedName("estimatedPriceInfo")
    public EstimatedPriceInfo estimatedPriceInfo;
    @SerializedName("secKillCountDown")
    public Long secKillCountDown;
    @SerializedName("salesTipInfoList")
    public List<String> salesTipInfoList;
    @SerializedName("comparePrice")
    public String comparePrice;
    public String unloginPriceDesc;

    public boolean hasSecKill() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb838290ef95afba7479971e7ae998ad", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb838290ef95afba7479971e7ae998ad");
        }
        // The null check comes first so an absent Long is never unboxed. A countdown of 0 or below
        // counts as no flash sale: 0 gives false, 120 gives true.
        return secKillCountDown != null && secKillCountDown > 0;
    }

    public static class EstimatedPriceInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("price")
        public String price;
        @SerializedName("desc")
        public String desc;
        @SerializedName("unit")
        public String unit;
    }
}
