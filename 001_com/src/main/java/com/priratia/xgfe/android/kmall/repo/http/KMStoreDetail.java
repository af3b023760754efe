/*
 * Gson builds this from a JSON object with storeInfo and businessLicense keys, and either part is
 * null when its key is missing. StoreInfo's fields come as strings and are read through its
 * getters. BusinessLicense has no getters, so callers read its public fields directly.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

/**
 * The buyer's store as the settings page shows it: the store's details and its business licence.
 */
public class KMStoreDetail {

    @SerializedName("storeInfo")
    public StoreInfo storeInfo;

    @SerializedName("businessLicense")
    public BusinessLicense businessLicense;

    public static class StoreInfo {
        @SerializedName("name")
        public String name;

        @SerializedName("recipientAddress")
        public String recipientAddress;

        @SerializedName("street")
        public String street;

        @SerializedName("consigneeInfo")
        public String consigneeInfo;

        @SerializedName("poiCategoryInfo")
        public String poiCategoryInfo;

        @SerializedName("poiInfoManageDesc")
        public String poiInfoManageDesc;

        public String getName() {
            return name;
        }

        public String getRecipientAddress() {
            return recipientAddress;
        }

        public String getStreet() {
            return street;
        }

        public String getConsigneeInfo() {
            return consigneeInfo;
        }

        public String getPoiCategoryInfo() {
            return poiCategoryInfo;
        }

        public String getPoiInfoManageDesc() {
            return poiInfoManageDesc;
        }
    }

    public static class BusinessLicense {
        @SerializedName("url")
        public String url;

        /**
         * Stays 0 when the key is absent, since Gson keeps a primitive's default; auditStatusText
         * is sent beside it as text.
         */
        @SerializedName("auditStatus")
        public int auditStatus;

        @SerializedName("auditStatusText")
        public String auditStatusText;
    }
}
