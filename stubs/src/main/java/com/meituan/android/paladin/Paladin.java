// Stand-in for the load-tracing SDK's Paladin entry points (outside code, not served); each hands on
// to b, which keeps what it is given.
package com.meituan.android.paladin;

public final class Paladin {

    private Paladin() {
    }

    public static void record(long id) {
        b.c(id);
    }

    public static void register(long id) {
        b.c(id);
    }

    public static void mark(long id) {
        b.c(id);
    }

    public static int trace(int resId) {
        return b.d(resId);
    }

    public static int resolveResource(int resId) {
        return b.d(resId);
    }
}
