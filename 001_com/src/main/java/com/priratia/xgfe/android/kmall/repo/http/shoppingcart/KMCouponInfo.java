/*
 * Gson model of the coupon summary returned with a cart price: display title, description, an
 * actionName and the coupon ids the server selected. Only toString adds behavior.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class KMCouponInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("actionName")
    public String actionName;
    /**
     * Arrives as a list of numbers, unlike the comma-joined string that KMReqCartTotalPrice sends.
     */
    @SerializedName("selectedCouponIds")
    public List<Long> selectedCouponIds;

    @Override
    public String toString() {
        return "KMCouponInfo{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", actionName='" + actionName + '\'' +
                ", selectedCouponIds=" + selectedCouponIds +
                '}';
    }
}
