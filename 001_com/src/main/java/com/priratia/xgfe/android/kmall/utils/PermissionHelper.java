package com.priratia.xgfe.android.kmall.utils;

import android.Manifest;
import android.app.Activity;

import com.rentenia.android.privacy.klpermission.PermissionManager;

import rx.functions.Action1;

/**
 * Asks, for a privacy business id, for the storage write permission that saving a shared image
 * needs, and hands the answer on.
 */
public class PermissionHelper {

    public static void request(Activity activity, Action1<Boolean> onResult, String businessId) {
        PermissionManager.getInstance().request(activity, businessId, new PermissionManager.PermissionCallback() {
            @Override
            protected void onFinished(boolean granted) {
                onResult.call(granted);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
