// Stand-in for the MSI container SDK's privacy permission check (outside code, not served): whether the
// Android permissions behind a privacy token (Locate.once, Locate.continuous, Camera, Microphone, Calendar)
// are granted to the app; the scope names the business asking and doesn't change the answer here.
package com.meituan.msi.privacy.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static boolean isGranted(Context context, String token, String scope) {
        switch (token) {
            case "Locate.once":
            case "Locate.continuous":
                return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            case "Camera":
                return granted(context, Manifest.permission.CAMERA);
            case "Microphone":
                return granted(context, Manifest.permission.RECORD_AUDIO);
            case "Calendar":
                return granted(context, Manifest.permission.READ_CALENDAR)
                        && granted(context, Manifest.permission.WRITE_CALENDAR);
            default:
                return false;
        }
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
