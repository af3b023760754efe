/*
 * Adds a READ_EXTERNAL_STORAGE check to the image picker base screen: subclasses call
 * checkStoragePermission and override onPermissionGranted and onPermissionDenied. If the
 * permission is missing it records whether a rationale could be shown, requests it, and in
 * onRequestPermissionsResult compares that record with the value after the denial. When neither
 * allows a rationale, it offers the app settings page and rechecks the permission in onResume when
 * the user comes back.
 */
package com.sankuai.meituan.imagepicker.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.sankuai.meituan.imagepicker.R;

public class ImagePickStoragePermissionCheckActivity extends ImagePickBaseActivity {

    private static final String[] REQUEST_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final int REQUEST_CODE_PERMISSION = 100;

    private static final String SAVED_STATE_SHOW_RATIONAL = "is_show_rational";

    /**
     * Set only when the user opens the settings page from the denial dialog; onResume consumes it
     * once.
     */
    private boolean isRequestingPermissionSetting;
    /**
     * Rationale state read just before the request; kept in saved state so it survives if the
     * activity is recreated before the result arrives.
     */
    private boolean shouldShowRational;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            shouldShowRational = savedInstanceState.getBoolean(SAVED_STATE_SHOW_RATIONAL, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVED_STATE_SHOW_RATIONAL, shouldShowRational);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so only the first resume after returning from settings reports an outcome.
        if (isRequestingPermissionSetting) {
            isRequestingPermissionSetting = false;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
            } else {
                onPermissionDenied();
            }
        }
    }

    protected void checkStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this, REQUEST_PERMISSIONS, REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * Empty by default; subclasses override these to react to the outcome.
     */
    protected void onPermissionGranted() {
    }

    protected void onPermissionDenied() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Only the READ_EXTERNAL_STORAGE entry in the result arrays is acted on; other request
            // codes are ignored.
            int pmSize = permissions.length;
            for (int i = 0; i < pmSize; i++) {
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        onPermissionGranted();
                    } else {
                        boolean shouldShowRationalAfter = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                        // Before true: the user was already warned, so the denial is reported.
                        // Before false and after true: a first ordinary denial, also reported.
                        // Before and after both false: the system usually no longer shows its
                        // prompt, so the dialog below offers the settings page instead.
                        if (shouldShowRational || shouldShowRational != shouldShowRationalAfter) {
                            onPermissionDenied();
                            return;
                        } else {
                            if (!shouldShowRational) {
                                new AlertDialog.Builder(this)
                                        .setMessage(R.string.imagepicker_allow_to_use_sdcard)
                                        .setPositiveButton(R.string.imagepicker_request_permission_ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                isRequestingPermissionSetting = true;
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                // The package: URI opens this app's details page,
                                                // where the permission can be granted by hand.
                                                intent.setData(Uri.parse("package:" + getPackageName()));
                                                startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton(R.string.imagepicker_request_permission_cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Declining, like cancelling below, reports denial
                                                // without opening settings.
                                                onPermissionDenied();
                                            }
                                        })
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                onPermissionDenied();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                }
            }
        }
    }
}
