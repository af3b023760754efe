/*
 * Gson model of the delivery hint shown with a cart total: one tip line, a list of detail lines
 * and an actionName, all printed by toString.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 配送信息
 */
public class KMDeliveryTips {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds a list of lines here, not a single string.
     */
    @SerializedName("description")
    public List<String> description;
    @SerializedName("deliveryTip")
    public String deliveryTip;
    @SerializedName("actionName")
    public String actionName;

    @Override
    public String toString() {
        return "KMDeliveryTips{" +
                "description=" + description +
                ", deliveryTip='" + deliveryTip + '\'' +
                ", actionName='" + actionName + '\'' +
                '}';
    }
}
