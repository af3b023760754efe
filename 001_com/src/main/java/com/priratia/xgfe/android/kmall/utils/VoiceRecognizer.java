package com.priratia.xgfe.android.kmall.utils;

import android.Manifest;
import android.app.Activity;

import com.rentenia.android.privacy.klpermission.PermissionManager;

import rx.functions.Action1;

/**
 * Voice input's permission: asks, for the caller's privacy scene token, for the microphone that the
 * speech recognizer records with, and hands the answer on.
 */
public final class VoiceRecognizer {

    private VoiceRecognizer() {
    }

    public static void requestPermission(Activity activity, String sceneToken, Action1<Boolean> onResult) {
        PermissionManager.getInstance().request(activity, sceneToken, new PermissionManager.PermissionCallback() {
            @Override
            protected void onFinished(boolean granted) {
                onResult.call(granted);
            }
        }, Manifest.permission.RECORD_AUDIO);
    }
}
