// Stand-in for the hot-fix SDK's method-flag constants (outside code, not served).
package com.meituan.robust;

public final class RobustBitConfig {

    /** The flag word most call sites pass literally (bit 62). */
    public static final long DEFAULT_VALUE = 1L << 62;

    private RobustBitConfig() {
    }
}
