/*
 * Holds the reply of getDeviceFingerprintData; its one data field carries MTGuard's fingerprint
 * string.
 */
package com.meituan.msi.api.fingerprint;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class FingerprintResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-7868438763760673645L);
    }

    public String deviceFingerprintData;
}
