package com.sankuai.meituan.mapsdk.mapcore.preference;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;

/** The map SDK's kept values (such as the last remote configs), in one storage channel of the app. */
public class PreferenceStore {
    private static final String CHANNEL = "mtmapsdk_preference";
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private static CIPStorageCenter storage() {
        return CIPStorageCenter.instance(MapCoreContext.getContext(), CHANNEL, 2);
    }

    public String getString(String key) {
        return storage().getString(key, null);
    }

    public void putString(String key, String value) {
        storage().setString(key, value);
    }

    /** The platform the app's map runs on (1 native, 2 MRN, 3 MMP, 4 Flutter, 6 MSC, 0 other). */
    public void setPlatformCode(int code) {
        storage().setInteger("platform_code", code);
    }
}
