/*
 * Adds to the KMResBase envelope a data object with a city name and the city, county and sales
 * grid ids as longs, each read from the JSON key of the same name.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

/**
 * 经纬度转可售信息接口返回
 */
public class KMResCoordinateInfo extends KMResBase {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("cityName")
        public String cityName;
        @SerializedName("countyId")
        public long countyId;
        @SerializedName("cityId")
        public long cityId;
        @SerializedName("salesGridId")
        public long salesGridId;
    }
}
