package com.sankuai.waimai.mach.disk_manager;

import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.singleton.ContextHolder;

/** When each machId's bundle was last loaded, kept in storage, and whether disk cleaning is on. */
public class BundleLoadRecorder {
    private static final String CHANNEL = "mach_bundle_load_time";

    /** Disk cleaning follows the storage strategy's switch for the businesses' disk managers. */
    public static boolean isDiskCleanEnabled() {
        return CIPSStrategy.q();
    }

    /** The time the machId's bundle was last loaded; 0 when it never was. */
    public static long getLastLoadTime(String machId) {
        return CIPStorageCenter.instance(ContextHolder.getContext(), CHANNEL).getLong(machId, 0L);
    }
}
