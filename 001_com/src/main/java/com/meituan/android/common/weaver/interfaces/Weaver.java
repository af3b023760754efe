package com.meituan.android.common.weaver.interfaces;

/**
 * Entry of the page monitor. Its engine is not part of this app, so the weaver is the empty one:
 * listeners may register and unregister, and no event reaches them.
 */
public class Weaver {
    private static final IWeaver sWeaver = new EmptyWeaver();

    public static IWeaver getWeaver() {
        return sWeaver;
    }
}
