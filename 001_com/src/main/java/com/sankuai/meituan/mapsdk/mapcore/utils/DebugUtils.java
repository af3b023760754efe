package com.sankuai.meituan.mapsdk.mapcore.utils;

/**
 * Which map suppliers this app can show: a supplier is available when its adapter module is packaged
 * (the adapters that BaseMapAdapter creates by name). No packaged adapter names supplier 8.
 */
public class DebugUtils {
    private static boolean isPackaged(String className) {
        try {
            Class.forName(className, false, DebugUtils.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static boolean isSupplier1Available() {
        return isPackaged("com.sankuai.meituan.mapsdk.tencentadapter.TencentMapAdapter");
    }

    public static boolean isSupplier3Available() {
        return isPackaged("com.sankuai.meituan.mapsdk.mtmapadapter.NativeMapAdapter");
    }

    public static boolean isSupplier8Available() {
        return false;
    }

    /** What a render stats line starts with: the numbers of the packaged suppliers. */
    public static String getPrefix() {
        return (isSupplier1Available() ? "1" : "") + (isSupplier3Available() ? "3" : "")
                + (isSupplier8Available() ? "8" : "");
    }
}
