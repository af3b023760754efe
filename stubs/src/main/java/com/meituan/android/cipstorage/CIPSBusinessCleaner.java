// Stand-in for the storage SDK's business-cleaner base (outside code, not served): a business
// extends it to hear the SDK's clean events for its storage; the SDK's cleaner that sends them is
// not here, so these callbacks do nothing until a subclass overrides them.
package com.meituan.android.cipstorage;

public abstract class CIPSBusinessCleaner {

    public void onConfigExceed(String businessId, ad.a type, long configValue, long currentValue) {
    }

    public void onStorageExceed(String businessId, ad.a type, long leftMemory) {
    }

    public void onCleanExpiredCacheStart(String businessId, ad.a type, long beginTime) {
    }

    public void onCleanExpiredCacheOver(String businessId, ad.a type, long overTime) {
    }

    public void onClearCacheStart(String businessId, ad.a type) {
    }

    public void onClearCacheOver(String businessId, ad.a type) {
    }

    public void onClearDataStart(String businessId, ad.a type) {
    }

    public void onClearDataOver(String businessId, ad.a type) {
    }
}
