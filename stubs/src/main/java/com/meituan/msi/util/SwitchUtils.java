// Stand-in for the MSI container SDK's remote switches (outside code, not served). None is fetched
// here, so every switch reads as off and each API keeps its default path.
package com.meituan.msi.util;

public final class SwitchUtils {
    private SwitchUtils() {
    }

    public static boolean isEnabled(String key) {
        return false;
    }
}
