package com.sankuai.waimai.mach;

import com.facebook.yoga.YogaNodeJNIBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Yoga's layout is a native library built for Android devices only, which the JVM can't load:
 * with com.facebook.yoga instrumented, this shadow skips loading it, hands out node handles, and
 * lays out only the plainest way: each node gets the width and height its style gives in points
 * (0 without) at 0,0 of its parent. Its other native calls do nothing.
 */
@Implements(className = "com.facebook.yoga.YogaNative", isInAndroidSdk = false)
public class ShadowYogaNative {
    private static long lastHandle;
    private static final Map<Long, float[]> sizes = new ConcurrentHashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized long jni_YGNodeNewJNI() {
        return ++lastHandle;
    }

    private static float[] size(long handle) {
        float[] size = sizes.get(handle);
        if (size == null) {
            size = new float[2];
            sizes.put(handle, size);
        }
        return size;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetWidthJNI(long handle, float width) {
        size(handle)[0] = width;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetHeightJNI(long handle, float height) {
        size(handle)[1] = height;
    }

    @Implementation
    protected static void jni_YGNodeCalculateLayoutJNI(long handle, float width, float height, long[] handles, YogaNodeJNIBase[] nodes) throws Exception {
        Field arr = YogaNodeJNIBase.class.getDeclaredField("arr");
        arr.setAccessible(true);
        for (int i = 0; i < nodes.length; i++) {
            float[] size = size(handles[i]);
            arr.set(nodes[i], new float[]{0, size[0], size[1], 0, 0});
        }
    }
}
