/*
 * Gson model of per-page display switches, each an int page type. The JSON keys contain hyphens,
 * which Java names cannot, so @SerializedName maps each key to its field.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class HornConfigPageSwitchBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.c(-4033664600509226444L);
    }

    /**
     * This and the next three fields are deprecated; payResultPageType is the only one left
     * undeprecated.
     */
    @Deprecated
    @SerializedName("order-preview-page-type")
    public int orderPreviewPageType;

    @Deprecated
    @SerializedName("goods-detail-page-type")
    public int goodsDetailPageType;

    @Deprecated
    @HornConfigPageType
    @SerializedName("order-detail-page-type")
    public int orderDetailPageType;

    @Deprecated
    @HornConfigPageType
    @SerializedName("my-coupon-list-page-type-31900")
    public int myCouponListPageType;

    /**
     * Values follow HornConfigPageType. An absent key leaves 0, which is NATIVE.
     */
    @HornConfigPageType
    @SerializedName("pay-result-page-type")
    public int payResultPageType;

}
