/*
 * A native-side collection of cached records: the constructor calls nativeInitialize, addDbCache
 * passes each DbCache handle to nativeAddDbCache, and getNativeHandle returns the collection's
 * handle field, which Java code never assigns.
 */
package com.sankuai.meituan.location.core.cache;

import com.meituan.android.paladin.b;

public class DbCacheInfo {

    private long nativeHandle;

    static {
        b.c(-5077766145952755591L);
    }

    private native void nativeInitialize();

    private native void nativeAddDbCache( long dbCacheHandle);

    private native void nativeFinalize();

    public DbCacheInfo() {
        nativeInitialize();
    }

    public void addDbCache (long dbCacheHandle){
        nativeAddDbCache(dbCacheHandle);
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

}
