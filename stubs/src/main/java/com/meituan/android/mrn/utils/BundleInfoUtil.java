// Stand-in for the MRN engine's current-bundle lookup (not in the first commit; the engine is not rebuilt):
// the bundle of the MRN page on screen; no MRN page runs here, so there is none and each value is null.
package com.meituan.android.mrn.utils;

public class BundleInfoUtil {

    public static String getBundleName() {
        return null;
    }

    public static String getComponentName() {
        return null;
    }

    public static String getBundleVersion() {
        return null;
    }
}
