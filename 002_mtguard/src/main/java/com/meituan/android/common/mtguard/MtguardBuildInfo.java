/*
 * Holds the library's build metadata as public static constants that nothing in this class
 * computes or changes at runtime.
 */
package com.meituan.android.common.mtguard;

public final class MtguardBuildInfo {
    /**
     * Same value as versionCode but boxed, so callers read this field at runtime instead of having
     * it inlined.
     */
    public final static Integer versionCodeValue = 6050000;
    public final static String buildType = "release";
    public final static String packageName = "com.meituan.android.common.mtguard";
    public final static String flavorName = "";
    public final static boolean debug = false;
    @Deprecated
    public final static String legacyPackageName = "com.meituan.android.common.mtguard";
    public final static Boolean defaultEnabled = Boolean.FALSE;
    public final static int versionCode = 6050000;
    public final static String sdkVersionName = "6.5.0-kuailv.1";
    public final static String versionName = "6.5.0-kuailv.1";
}
