// Stand-in for the Yoda verification SDK's pickable item (outside code, not served): a place the
// account used (description, geohash) or a deal it bought (image, id, title).
package com.meituan.android.yoda.bean;

public class Item {
    public String locationDesc;
    public String geohash;
    public String imageUrl;
    public String dealid;
    public String couponTitle;
}
