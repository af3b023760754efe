package com.sankuai.meituan.mapsdk.mt.util;

/** Native pointers as the Java side sees them. */
public final class MemoryUtil {
    private MemoryUtil() {
    }

    /** A native instance that was made has a pointer other than 0. */
    public static boolean isValidPointer(long pointer) {
        return pointer != 0;
    }
}
