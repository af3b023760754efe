/*
 * Response model extending KMResBase whose data holds the selected receiver's address as an
 * AddressInfo, a poiChanged int and a pageSource string. @Keep on each class keeps shrinkers from
 * removing or renaming them. This matters because Gson maps JSON keys to field names, and Data's
 * fields carry no @SerializedName.
 */
package com.priratia.xgfe.android.kmall.shop.data.resp;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * 获取选中的收货人信息
 */
@Keep
public class KMResPoiInfo extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load(-3042155680327222020L);
    }
    public Data data;

    @Keep
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * Null when the JSON has no poiAddressData key, as Gson leaves absent fields at their
         * defaults.
         */
        public AddressInfo poiAddressData;

        public int poiChanged;

        /**
         * A String here, while AddressSelectResult holds pageSource as an int.
         */
        public String pageSource;

    }

    @Keep
    public static class AddressInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("poiAddressId")
        public long poiAddressId;
        @SerializedName("poiId")
        public long poiId;
        /**
         * Coordinates stay as the strings received; callers parse them if they need numbers.
         */
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("cityName")
        public String cityName;
        @SerializedName("cityId")
        public long cityId;
        @SerializedName("countyId")
        public long countyId;
        @SerializedName("ka")
        public boolean ka;
        @Override
        @NonNull
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12430119)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12430119);
            }

            // String fields are single-quoted so null or empty values stay visible, for example
            // cityName='null'.
            return "AddressInfo{" +
                    "poiAddressId=" + poiAddressId +
                    ", poiId=" + poiId +
                    ", latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", cityId=" + cityId +
                    ", countyId=" + countyId +
                    ", ka=" + ka +
                    '}';
        }
    }
}
