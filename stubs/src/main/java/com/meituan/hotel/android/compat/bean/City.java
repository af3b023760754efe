// Stand-in for the hotel compat SDK's city bean (not in the first commit): the fields the MRN city module reads.
package com.meituan.hotel.android.compat.bean;

public class City {
    public long id;
    public String name;
    public double lat;
    public double lng;
    public String pinyin;
    public boolean isForeign;
}
