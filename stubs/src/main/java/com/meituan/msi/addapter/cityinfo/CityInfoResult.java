// Stand-in for the MSI container SDK's city info answer (outside code, not served).
package com.meituan.msi.addapter.cityinfo;

public class CityInfoResult {
    public Long id;
    public String name;
    public String pinyin;
    public Double latitude;
    public Double longitude;
    public Boolean isOversea;
    public Boolean isDomestic;
    public Integer rawOffset;
    public Integer destinationOffset;
    public Integer standardOffset;
    public String areaId;
    public String areaName;
    public String type;
}
