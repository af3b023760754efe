// Stand-in for the MSI container SDK's ROM helper (outside code, not served): tells a Huawei ROM
// (EMUI) by the version property that ROM sets.
package com.meituan.msi.util.rom;

import android.text.TextUtils;

public final class a {
    private a() {
    }

    /** Whether the device runs a Huawei ROM. */
    public static boolean c() {
        try {
            Object emui = Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, "ro.build.version.emui");
            return !TextUtils.isEmpty((String) emui);
        } catch (Exception e) {
            return false;
        }
    }
}
