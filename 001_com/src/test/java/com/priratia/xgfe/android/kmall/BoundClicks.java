package com.priratia.xgfe.android.kmall;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * Butterknife's click guard is turned back on by a runnable it posts on the main looper; a test that
 * ends before its looper runs that runnable leaves every bound click of the later tests ignored.
 * Tests that tap bound views call {@link #enable()} first.
 */
public final class BoundClicks {

    private BoundClicks() {
    }

    public static void enable() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
