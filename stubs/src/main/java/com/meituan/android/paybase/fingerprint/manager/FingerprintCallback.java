// Stand-in for the pay SDK's fingerprint outcome callback (not in the first commit).
package com.meituan.android.paybase.fingerprint.manager;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerprintCallback {
    void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result);

    void onAuthenticationFailed();

    void onSensorError();

    void onVerifyFailed();
}
