// Stand-in for the environment-check SDK's ABI helper (not served).
package com.meituan.mtshadow.util;

import android.os.Process;

public class AbiUtil {
    public static boolean is64Bit() {
        return Process.is64Bit();
    }
}
