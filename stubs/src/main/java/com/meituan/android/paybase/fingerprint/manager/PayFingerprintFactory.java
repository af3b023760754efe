// Stand-in for the pay SDK's fingerprint check factory (not in the first commit): a check on the
// system's fingerprint sensor for the app.
package com.meituan.android.paybase.fingerprint.manager;

import android.app.ActivityThread;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public class PayFingerprintFactory {
    public static PayFingerprint create(FingerprintCallback callback, int process, String scene) {
        Context app = ActivityThread.currentApplication();
        return new PayFingerprint(app == null ? null : app.getSystemService(FingerprintManager.class), callback);
    }
}
