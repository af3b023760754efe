// Stand-in for the location SDK's native-engine guard (com.sankuai.meituan.location.core.utils.NativeChecker): the native
// location engine is a device library that can't be had, so it is never loaded and every guarded native call is skipped.
package com.sankuai.meituan.location.core.utils;

public final class NativeChecker {
    private static volatile boolean nativeLoaded;

    private NativeChecker() {
    }

    /** Whether the native engine may be called from the named place. */
    public static boolean check(String where) {
        return nativeLoaded;
    }

    /** Whether the native object behind nativePtr may be called. */
    public static boolean check(long nativePtr) {
        return nativeLoaded && nativePtr != 0;
    }

    public static boolean check(long nativePtr, String where) {
        return check(nativePtr);
    }
}
