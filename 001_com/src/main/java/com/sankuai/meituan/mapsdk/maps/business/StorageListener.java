package com.sankuai.meituan.mapsdk.maps.business;

import com.meituan.android.cipstorage.ad;

/**
 * A map business's listener for the storage SDK's clean events, registered with
 * {@link MapStorageManager#addListener} under the business id the events carry.
 */
public interface StorageListener {

    void onConfigExceed(String businessId, ad.a type, long configValue, long currentValue);

    void onStorageExceed(String businessId, ad.a type, long leftMemory);

    void onCleanExpiredCacheStart(String businessId, ad.a type, long beginTime);

    void onCleanExpiredCacheOver(String businessId, ad.a type, long overTime);

    void onClearCacheStart(String businessId, ad.a type);

    void onClearCacheOver(String businessId, ad.a type);

    void onClearDataStart(String businessId, ad.a type);

    void onClearDataOver(String businessId, ad.a type);
}
