// Stand-in for the Yoda verification SDK's fingerprint plugin: the app hands the device fingerprint on request.
package com.meituan.android.yoda.plugins;

public interface YodaFingerprintPlugin {
    String getFingerprint();
}
