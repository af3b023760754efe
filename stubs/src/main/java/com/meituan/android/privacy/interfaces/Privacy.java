// Stand-in for the privacy SDK's entry (outside code, not served). Its permission guard asks the
// system: a granted permission checks as 1, a denied one as -1. The SDK's own prompt and its
// business-scene rules can't be had here, so a request answers with the system's current state.
package com.meituan.android.privacy.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Process;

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
                java.util.List<PermissionGrantListener> listeners = GRANT_LISTENERS.get(permission);
                if (listeners == null) {
                    listeners = new java.util.ArrayList<>();
                    GRANT_LISTENERS.put(permission, listeners);
                }
                listeners.add(listener);
            }
        }
    };

    /** What a grant listener hears when a request for its permission was granted. */
    static final int GRANT_LISTENER_GRANTED = 2;
    private static final java.util.Map<String, java.util.List<PermissionGrantListener>> GRANT_LISTENERS =
            new java.util.HashMap<>();

    private static java.util.List<PermissionGrantListener> grantListeners(String permission) {
        synchronized (GRANT_LISTENERS) {
            java.util.List<PermissionGrantListener> listeners = GRANT_LISTENERS.get(permission);
            return listeners == null ? java.util.Collections.emptyList() : new java.util.ArrayList<>(listeners);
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
            return permission.endsWith(".coarse") ? android.Manifest.permission.ACCESS_COARSE_LOCATION
                    : android.Manifest.permission.ACCESS_FINE_LOCATION;
        }
        if (permission != null && permission.startsWith("Storage.")) {
            return permission.equals("Storage.read") ? android.Manifest.permission.READ_EXTERNAL_STORAGE
                    : android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        if (permission != null && permission.startsWith("Contacts.")) {
            return permission.equals("Contacts.read") ? android.Manifest.permission.READ_CONTACTS
                    : android.Manifest.permission.WRITE_CONTACTS;
        }
        if ("Camera".equals(permission)) {
            return android.Manifest.permission.CAMERA;
        }
        if ("Microphone".equals(permission)) {
            return android.Manifest.permission.RECORD_AUDIO;
        }
        return permission;
    }

    public static IPermissionGuard createPermissionGuard() {
        return GUARD;
    }

    /**
     * The SDK's clipboard for a business scene; here the system's own clipboard.
     */
    public static android.content.ClipboardManager createClipboardManager(Context context, String scene) {
        return (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static MtWifiManager createWifiManager(Context context, String token) {
        return new MtWifiManager((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }

    public static PrivacyContentResolver createContentResolver(Context context, String token) {
        return new PrivacyContentResolver(context.getContentResolver());
    }

    public static android.app.ActivityManager createActivityManager(Context context, String token) {
        return (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** The system's default adapter, or null on a device without Bluetooth. */
    public static MtBluetoothAdapter createBluetoothAdapter(String token) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : new MtBluetoothAdapter(adapter);
    }

    public static MtLocationManager createLocationManager(Context context, String token) {
        return new MtLocationManager((android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }
}
