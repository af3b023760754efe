package com.sankuai.waimai.mach;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Yoga's layout is a native library built for Android devices only, which the JVM can't load:
 * with com.facebook.yoga instrumented, this shadow skips loading it and hands out node handles;
 * its other native calls do nothing (every laid-out size and position reads 0).
 */
@Implements(className = "com.facebook.yoga.YogaNative", isInAndroidSdk = false)
public class ShadowYogaNative {
    @Implementation
    protected static void __staticInitializer__() {
    }

    private static long lastHandle;

    @Implementation
    protected static synchronized long jni_YGNodeNewJNI() {
        return ++lastHandle;
    }
}
