/*
 * Holds a city's fields, read here only through getters. Every field is a boxed type, so any
 * getter returns null for a value that was never filled in, and a caller that unboxes one must
 * check it first.
 */
package com.sankuai.meituan.model.dao;

/**
 * A city as the city list gives it and as it is stored once chosen.
 */
public class City {
    private Long id;
    private String name;
    private String pinyin;
    private Double latitude;
    private Double longitude;
    /**
     * isOversea and isDomestic are stored apart, and nothing here keeps them opposite, so both may
     * be true, false or null together.
     */
    private Boolean isOversea;
    private Boolean isDomestic;
    private Integer rawOffset;
    private Integer destinationOffset;
    private Integer standardOffset;
    private Long districtId;
    private String districtName;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Boolean getIsOversea() {
        return isOversea;
    }

    public Boolean getIsDomestic() {
        return isDomestic;
    }

    public Integer getRawOffset() {
        return rawOffset;
    }

    public Integer getDestinationOffset() {
        return destinationOffset;
    }

    public Integer getStandardOffset() {
        return standardOffset;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }
}
