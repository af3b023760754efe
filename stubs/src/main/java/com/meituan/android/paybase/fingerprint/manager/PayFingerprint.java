// Stand-in for the pay SDK's fingerprint check (the sensor is a device, not rebuilt): it listens on
// Android's FingerprintManager. Without a sensor or an enrolled finger it does not start; a sensor
// error ends it; a finger that doesn't match is reported and the sensor keeps listening.
package com.meituan.android.paybase.fingerprint.manager;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

@SuppressWarnings("deprecation")
public class PayFingerprint {
    private final FingerprintManager manager;
    private final FingerprintCallback callback;
    private CancellationSignal cancellation;

    PayFingerprint(FingerprintManager manager, FingerprintCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public boolean start() {
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            return false;
        }
        cancellation = new CancellationSignal();
        manager.authenticate(null, cancellation, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onAuthenticationSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence message) {
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    callback.onSensorError();
                }
            }
        }, null);
        return true;
    }

    public void cancel() {
        if (cancellation != null) {
            cancellation.cancel();
        }
    }

    public boolean isCanceled() {
        return cancellation == null || cancellation.isCanceled();
    }
}
