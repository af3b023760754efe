// Stand-in for the Yoda verification SDK's pickable item (outside code, not served): a place the
// account used, by its description and geohash.
package com.meituan.android.yoda.bean;

public class Item {
    public String locationDesc;
    public String geohash;
}
