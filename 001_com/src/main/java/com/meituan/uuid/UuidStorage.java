package com.meituan.uuid;

import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the uuid is kept: this app's saved uuid, the uuid computed on this device, the uuid shared
 * with the other packages, and the uuids read from those packages' providers.
 */
public class UuidStorage {
    private static final String PREF_NAME = "mt_uuid_storage";
    private static final String KEY_SAVED = "uuid";
    private static final String KEY_LOCAL = "local_uuid";
    private static final String KEY_SHARED = "shared_uuid";
    private static final Map<String, String> packageUuids = new ConcurrentHashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** A uuid is letters and digits only, at least 16 of them. */
    public static boolean isValid(String uuid) {
        return !TextUtils.isEmpty(uuid) && uuid.length() >= 16 && uuid.matches("[0-9A-Za-z]+");
    }

    /** Only this app, or an app signed with the same key, may write through the provider. */
    public static boolean checkCaller(ContentProvider provider) {
        Context context = provider.getContext();
        String caller = provider.getCallingPackage();
        if (context == null || caller == null) {
            return false;
        }
        String self = context.getPackageName();
        return caller.equals(self)
                || context.getPackageManager().checkSignatures(caller, self) == PackageManager.SIGNATURE_MATCH;
    }

    public static void saveSelf(Context context, String uuid) {
        prefs(context).edit().putString(KEY_SAVED, uuid).commit();
        packageUuids.put(context.getPackageName(), uuid);
    }

    public static void saveAll(Context context, String uuid) {
        if (!isValid(uuid)) {
            return;
        }
        saveSelf(context, uuid);
        prefs(context).edit().putString(KEY_SHARED, uuid).commit();
    }

    public static String getSavedUuid(Context context, String defaultValue) {
        return prefs(context).getString(KEY_SAVED, defaultValue);
    }

    public static String getSharedUuid(Context context) {
        return prefs(context).getString(KEY_SHARED, "");
    }

    /** The uuid computed on this device, or "" before one was computed. */
    public static String getLocalUuid(Context context) {
        return prefs(context).getString(KEY_LOCAL, "");
    }

    /**
     * The app's uuid: the saved one, else the one computed on this device; with neither, one is
     * computed from random bits. The result is kept as both.
     */
    public static synchronized String getUuid(Context context) {
        String saved = getSavedUuid(context, "");
        if (isValid(saved)) {
            return saved;
        }
        String local = getLocalUuid(context);
        if (!isValid(local)) {
            local = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
            prefs(context).edit().putString(KEY_LOCAL, local).commit();
        }
        saveSelf(context, local);
        return local;
    }

    public static String getUuidForPackage(String packageName) {
        return packageName == null ? null : packageUuids.get(packageName);
    }

    /** Asks another package's uuid provider; a valid answer is remembered for that package. */
    public static String readUuidFromPackage(Context context, String packageName) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MTCommonDataProvider.buildUri(packageName, 0), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String uuid = cursor.getString(0);
                if (isValid(uuid)) {
                    packageUuids.put(packageName, uuid);
                    return uuid;
                }
            }
        } catch (Exception ignored) {
            // a package without the provider has no uuid to give
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
