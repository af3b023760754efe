/*
 * Describes an order's state for display: a title, an icon URL, a tip text, and a list of
 * OrderStateItem entries, each with title and description text and their color strings. Both
 * classes only carry data, with getters, setters and log-style toString methods.
 */
package com.priratia.xgfe.android.kmall.order.data.resp;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.proguard.KeepIt;

import java.util.List;

@KeepIt
public class OrderStateInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("stateTitle")
    public String stateTitle; // 状态标题

    @SerializedName("iconUrl")
    public String iconUrl; // 图标url

    @SerializedName("stateDescList")
    public List<OrderStateItem> stateDescList;

    /**
     * tipDescInfo has no accessor and is not printed by toString.
     */
    @SerializedName("tipDescInfo")
    public String tipDescInfo;

    public String getStateTitle() {
        return stateTitle;
    }

    public void setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<OrderStateItem> getStateDescList() {
        return stateDescList;
    }

    public void setStateDescList(List<OrderStateItem> stateDescList) {
        this.stateDescList = stateDescList;
    }

    @Override
    public String toString() {
        // The list prints under the key orderStates through the list's own toString; for an
        // ArrayList this is "[a, b]", built from each item's toString. iconUrl and tipDescInfo are
        // left out.
        return "{\"OrderStateInfo\":{\"stateTitle\":\"" + stateTitle + "\", \"orderStates\":" + stateDescList + "}}";
    }

    public static class OrderStateItem {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("title")
        public String title;

        @SerializedName("descInfo")
        public String descInfo;

        @SerializedName("titleColor")
        public String titleColor;

        @SerializedName("descInfoColor")
        public String descInfoColor;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescInfo() {
            return descInfo;
        }

        public void setDescInfo(String descInfo) {
            this.descInfo = descInfo;
        }

        @Override
        public String toString() {
            // Only title and descInfo are printed; the two color fields are left out and have no
            // accessors.
            return "{\"OrderStateItem\":{\"title\":\"" + title + "\", \"descInfo\":\"" + descInfo + "\"}}";
        }
    }
}
