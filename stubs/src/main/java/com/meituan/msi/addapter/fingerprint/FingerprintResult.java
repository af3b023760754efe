// Stand-in for the MSI container SDK's getRiskControlFingerprint answer (outside code, not served).
package com.meituan.msi.addapter.fingerprint;

public class FingerprintResult {
    public String fingerprint;
}
