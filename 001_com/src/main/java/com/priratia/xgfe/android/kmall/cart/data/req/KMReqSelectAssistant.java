/*
 * Builds the request sent when a saving-assistant discount is selected or unselected, copying
 * fields out of a KMSavingAssistantInfo.DiscountInfo. Which identifiers go out depends on whether
 * the discount carries coupon package info. Without it, the changed, available coupon and activity
 * ids are sent; with it, the package's virtual SKU code and unique number are sent. The unused
 * group stays null.
 */
package com.priratia.xgfe.android.kmall.cart.data.req;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMSavingAssistantInfo;

import java.util.List;

public class KMReqSelectAssistant {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("changedCouponId")
    public Long changedCouponId;

    @SerializedName("availableCouponId")
    public Long availableCouponId;

    @SerializedName("availableActivityId")
    public Long availableActivityId;

    @SerializedName("selected")
    public boolean selected;

    @SerializedName("activityList")
    public List<KMSavingAssistantInfo.ActivityInfo> activityList;

    @SerializedName("uniqueNo")
    public String uniqueNo;

    @SerializedName("virtualSkuCode")
    public Integer virtualSkuCode;


    /**
     * data must be non-null, since its fields are read straight away.
     */
    public static KMReqSelectAssistant createKMReqSelectAssistant(final boolean selected,
                                    @NonNull final KMSavingAssistantInfo.DiscountInfo data) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), data}, null, changeQuickRedirect, true, "59795173fe2844ee934bf93afc920cfd", 4611686018427387904L)) {
            return (KMReqSelectAssistant) PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), data}, null, changeQuickRedirect, true, "59795173fe2844ee934bf93afc920cfd");
        }
        KMReqSelectAssistant requestData = new KMReqSelectAssistant();
        // Plain assignment shares the same list object with data, so later changes to that list
        // show up in this request.
        requestData.activityList = data.activityList;
        requestData.selected = selected;
        // Example: a discount with couponPackageInfo null and changedCouponId 7 yields
        // changedCouponId 7, with uniqueNo and virtualSkuCode left null.
        if (data.couponPackageInfo == null) {
            requestData.changedCouponId = data.changedCouponId;
            requestData.availableActivityId = data.availableActivityId;
            requestData.availableCouponId = data.availableCouponId;
        } else {
            requestData.virtualSkuCode = data.couponPackageInfo.virtualSkuCode;
            requestData.uniqueNo = data.couponPackageInfo.uniqueNo;
        }
        return requestData;
    }
}
