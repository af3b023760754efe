/*
 * Resolves an Android Location to an AddressResult through getAddress, which is declared native
 * and may throw IOException. The OkHttpClient passed in is kept for the instance's lifetime.
 * AddressResult wraps one Data holding place names and two coordinate pairs, plain and "mars", all
 * set through plain setters.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import android.location.Location;

import com.priratia.xgfe.android.component.utils.StringUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class MTGeoCoder {

    private static final String MEITUAN_URL = "https://geo.example/group/v1/city/latlng/";
    private static final String LOCATION_TYPE_MARS = "0";
    private static final String LOCATION_TYPE_REAL = "1";

    /**
     * Supplied by the caller and never created or replaced here.
     */
    private OkHttpClient httpClient;

    public MTGeoCoder(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Implemented through JNI rather than in Java; the declaration lets it report I/O failure as
     * IOException.
     */
    public native AddressResult getAddress(Location location) throws IOException;

    /**
     * True when either latitude or longitude compares equal to 0 through StringUtils.isEqual, so
     * latitude 0 with longitude 116.4 counts as a failure. The location must be non-null, or the
     * getter call throws.
     */
    private boolean locationFailure(Location location) {
        return StringUtils.isEqual(location.getLatitude(), 0f) || StringUtils.isEqual(location.getLongitude(), 0f);
    }

    public static class AddressResult {
        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * Data does not override toString, so the data part prints Object's class name and hash,
         * not the fields.
         */
        @Override
        public String toString() {
            return "AddressResult{" +
                    "data=" + data +
                    '}';
        }

        /**
         * Unset float fields stay 0 and unset strings stay null.
         */
        public static class Data {
            private String province;
            private String country;
            private String city;
            private String cityPinyin;
            private String district;
            private String areaName;
            private float lng;
            private float lat;
            private String detail;
            /**
             * This pair is stored apart from lng and lat, and nothing here converts between the
             * two.
             */
            private float marslng;
            private float marslat;

            public String getProvince() {
                return province;
            }

            public String getCountry() {
                return country;
            }

            public String getCity() {
                return city;
            }

            public String getCityPinyin() {
                return cityPinyin;
            }

            public String getDistrict() {
                return district;
            }

            public String getAreaName() {
                return areaName;
            }

            public float getLng() {
                return lng;
            }

            public float getLat() {
                return lat;
            }

            public String getDetail() {
                return detail;
            }

            public float getMarslng() {
                return marslng;
            }

            public float getMarslat() {
                return marslat;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCityPinyin(String cityPinyin) {
                this.cityPinyin = cityPinyin;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setLng(float lng) {
                this.lng = lng;
            }

            public void setLat(float lat) {
                this.lat = lat;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setMarslng(float marslng) {
                this.marslng = marslng;
            }

            public void setMarslat(float marslat) {
                this.marslat = marslat;
            }
        }
    }
}
