// Stand-in for the base library's generated build constants (outside code, not served): a release build.
package com.meituan.android.base;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
