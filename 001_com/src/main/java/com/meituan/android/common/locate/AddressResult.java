/*
 * Plain holder that a GeoCoder fills with the city, district and one detail line for a location;
 * any of the text fields may stay null.
 */
package com.meituan.android.common.locate;

/**
 * The address a geocoder found for a location; cityId is -1 until a city is known.
 */
public class AddressResult {
    private String city;
    private String district;
    private String detail;
    /**
     * -1 marks an unknown city. GeoCoderImplRetrofit sets it explicitly because the system
     * geocoder gives no id.
     */
    private long cityId = -1;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }
}
