package com.kwai.video.ksmediaplayerkit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.kwai.video.ksmediaplayerkit";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1700;
    public static final String VERSION_NAME = "1.8.2.11";
    // Fields from build type: release
    public static final boolean DANMAKU_MASK_DEBUG = false;
    public static final boolean DISABLE_DYNAMIC_SO = false;
    public static final boolean DISABLE_SECURITY = false;
}
