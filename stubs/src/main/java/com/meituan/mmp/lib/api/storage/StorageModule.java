// Stand-in for the MMP mini-program SDK's storage API (outside code, not served): a mini program keeps its
// storage in the app's preferences, one file for the app and one for each signed-in user of it.
package com.meituan.mmp.lib.api.storage;

import android.content.Context;

import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.main.MMPEnvHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class StorageModule {
    private StorageModule() {
    }

    public static String getAppStorageName(AppConfig config) {
        return "mmp_storage_" + config.appId;
    }

    public static String getUserStorageName(AppConfig config) {
        return getAppStorageName(config) + "_" + config.getUserId();
    }

    /** The storage a call uses: the signed-in user's, else the app's. */
    public static String getStorageName(AppConfig config) {
        String userId = config.getUserId();
        return userId == null || userId.isEmpty() ? getAppStorageName(config) : getUserStorageName(config);
    }

    /** The preferences file that holds a storage. */
    public static String getPreferencesName(String storageName) {
        return storageName;
    }

    /** A value as storage keeps it: JSON null for none. */
    public static Object toStorageValue(Object value) {
        return value == null ? JSONObject.NULL : value;
    }

    /** The storage's entries as [key, value] pairs, by key. */
    public static List<List<Object>> getAllEntries(Context context, AppConfig config) {
        Map<String, ?> all = new TreeMap<>(MMPEnvHelper.getSharedPreferences(context,
                getPreferencesName(getStorageName(config))).getAll());
        List<List<Object>> entries = new ArrayList<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            entries.add(new ArrayList<Object>(Arrays.asList(entry.getKey(), entry.getValue())));
        }
        return entries;
    }
}
