/*
 * Answers only whether RECORD_AUDIO is granted right now; it never asks the user, so on false the
 * request is left to the caller.
 */
package com.meituan.android.customerservice.kit.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Permission checks of the call screens.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
