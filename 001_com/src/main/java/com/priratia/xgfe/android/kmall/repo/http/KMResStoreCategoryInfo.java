/*
 * Carries store category data as a KMResBase response, where Gson maps the JSON keys poiCategory,
 * poiCateFirstId and poiCateSecondId onto the three public String fields of Data.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMResStoreCategoryInfo extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;

    public KMResStoreCategoryInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e01930750e113d3ca78744e962ccd6d5",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e01930750e113d3ca78744e962ccd6d5", new Class[0], void.class);
        }
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Has only the implicit constructor, so unlike the outer class its creation runs no PatchProxy
     * check.
     */
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The JSON key differs from the field name: renaming the field keeps the mapping, while
         * changing the annotation value changes which key is read.
         */
        @SerializedName("poiCategory")
        public String storeCategory;

        @SerializedName("poiCateFirstId")
        public String poiCateFirstId;

        @SerializedName("poiCateSecondId")
        public String poiCateSecondId;
    }
}
