// Stand-in for the privacy SDK's entry (outside code, not served). Its permission guard asks the
// system: a granted permission checks as 1, a denied one as -1. The SDK's own prompt and its
// business-scene rules can't be had here, so a request answers with the system's current state.
package com.meituan.android.privacy.interfaces;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Privacy {
    public static final int GRANTED = 1;
    public static final int DENIED = -1;

    private static final IPermissionGuard GUARD = new IPermissionGuard() {
        @Override
        public int checkPermission(Context context, String permission, String businessId) {
            if ("Pasteboard".equals(permission)) {
                return GRANTED;
            }
            return context.checkPermission(systemPermission(permission), Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED ? GRANTED : DENIED;
        }

        @Override
        public void requestPermission(Activity activity, String permission, String businessId,
                PermissionCallback callback) {
            int result = checkPermission(activity, permission, businessId);
            callback.onResult(permission, result);
            for (PermissionGrantListener listener : grantListeners(permission)) {
                listener.onResult(permission, result == GRANTED ? GRANT_LISTENER_GRANTED : result);
            }
        }

        @Override
        public void registerPermissionGrantListener(String permission, PermissionGrantListener listener) {
            synchronized (GRANT_LISTENERS) {
                List<PermissionGrantListener> listeners = GRANT_LISTENERS.get(permission);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                    GRANT_LISTENERS.put(permission, listeners);
                }
                listeners.add(listener);
            }
        }
    };

    /** What a grant listener hears when a request for its permission was granted. */
    static final int GRANT_LISTENER_GRANTED = 2;
    private static final Map<String, List<PermissionGrantListener>> GRANT_LISTENERS =
            new HashMap<>();

    private static List<PermissionGrantListener> grantListeners(String permission) {
        synchronized (GRANT_LISTENERS) {
            List<PermissionGrantListener> listeners = GRANT_LISTENERS.get(permission);
            return listeners == null ? Collections.emptyList() : new ArrayList<>(listeners);
        }
    }

    private Privacy() {
    }

    /**
     * The SDK's location scenes ("Locate.once", "Locate.continuous", and their ".coarse" forms) stand for
     * the system's fine or coarse location permission, its storage scenes ("Storage.read", "Storage.write")
     * for the system's external storage permissions, "Camera", "Microphone" and the contacts scenes
     * ("Contacts.read", "Contacts.write") for theirs; any other name is a system permission already.
     * The clipboard scene ("Pasteboard") needs no system permission and is always granted.
     */
    static String systemPermission(String permission) {
        if (permission != null && permission.startsWith("Locate.")) {
            return permission.endsWith(".coarse") ? Manifest.permission.ACCESS_COARSE_LOCATION
                    : Manifest.permission.ACCESS_FINE_LOCATION;
        }
        if (permission != null && permission.startsWith("Storage.")) {
            return permission.equals("Storage.read") ? Manifest.permission.READ_EXTERNAL_STORAGE
                    : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        if (permission != null && permission.startsWith("Contacts.")) {
            return permission.equals("Contacts.read") ? Manifest.permission.READ_CONTACTS
                    : Manifest.permission.WRITE_CONTACTS;
        }
        if ("Camera".equals(permission)) {
            return Manifest.permission.CAMERA;
        }
        if ("Microphone".equals(permission)) {
            return Manifest.permission.RECORD_AUDIO;
        }
        return permission;
    }

    public static IPermissionGuard createPermissionGuard() {
        return GUARD;
    }

    /**
     * The SDK's clipboard for a business scene; here the system's own clipboard.
     */
    public static ClipboardManager createClipboardManager(Context context, String scene) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static MtWifiManager createWifiManager(Context context, String token) {
        return new MtWifiManager((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }

    public static PrivacyContentResolver createContentResolver(Context context, String token) {
        return new PrivacyContentResolver(context.getContentResolver());
    }

    public static ActivityManager createActivityManager(Context context, String token) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** The system's default adapter, or null on a device without Bluetooth. */
    public static MtBluetoothAdapter createBluetoothAdapter(String token) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : new MtBluetoothAdapter(adapter);
    }

    public static MtLocationManager createLocationManager(Context context, String token) {
        return new MtLocationManager((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }
}
