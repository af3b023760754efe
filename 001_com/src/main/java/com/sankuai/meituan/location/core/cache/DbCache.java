/*
 * Wraps one cached location record held by native code: the constructor hands time, location,
 * geohash, wifi, cell and wifi type to nativeInitialize, and getNativeHandle returns the handle
 * field, which no Java code here assigns.
 */
package com.sankuai.meituan.location.core.cache;

import com.meituan.android.paladin.b;

public class DbCache {

    private long nativeHandle;

    static {
        b.c(-2980748655533471847L);
    }

    private native void nativeFinalize();

    private native void nativeInitialize(
            long time, String location_native, String geoHash, String wifi, String cell, String wifiType);

    public DbCache(long time, String location, String geoHash, String wifi, String cell, String wifiType) {
        nativeInitialize(time, location, geoHash, wifi, cell, wifiType);
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

}
