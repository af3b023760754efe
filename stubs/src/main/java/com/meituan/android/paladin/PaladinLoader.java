// Stand-in for the load-tracing SDK's loader entry points (outside code, not served); each hands on
// to b, which keeps what it is given.
package com.meituan.android.paladin;

public final class PaladinLoader {

    private PaladinLoader() {
    }

    public static void register(long id) {
        b.c(id);
    }

    public static void record(long id) {
        b.c(id);
    }

    public static void load(long id) {
        b.c(id);
    }

    public static void trace(long id) {
        b.c(id);
    }

    public static int trace(int resId) {
        return b.d(resId);
    }

    public static int resolve(int resId) {
        return b.d(resId);
    }

    public static int layout(int resId) {
        return b.d(resId);
    }

    public static int wrapLayout(int resId) {
        return b.d(resId);
    }

    public static int traceLayout(int resId) {
        return b.d(resId);
    }

    public static int getResourceId(int resId) {
        return b.d(resId);
    }

    public static int resolveResource(int resId) {
        return b.d(resId);
    }

    public static String resolveAssetName(String name) {
        return b.e(name);
    }
}
