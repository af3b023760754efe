package com.meituan.android.common.locate.megrez.library.utils;

/**
 * Counts the users of a shared resource: the first user starts it (onStart), the last one to
 * leave stops it (onStop). A decrease below zero is ignored.
 */
public abstract class UsedCounterUtils {
    private int count;

    public abstract String getName();

    public abstract void onStart();

    public abstract void onStop();

    public synchronized void increase() {
        count++;
        if (count == 1) {
            MegrezLogUtils.d(getName() + "first user, start");
            onStart();
        }
    }

    public synchronized void decrease() {
        if (count == 0) {
            return;
        }
        count--;
        if (count == 0) {
            MegrezLogUtils.d(getName() + "last user gone, stop");
            onStop();
        }
    }
}
