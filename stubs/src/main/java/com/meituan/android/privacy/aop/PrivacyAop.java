// Stand-in for the maker's privacy SDK hook (not in the first commit): marks when an activity result is
// being dispatched, so privacy checks can tell such calls apart.
package com.meituan.android.privacy.aop;

public class PrivacyAop {
    private static final ThreadLocal<Integer> DEPTH = ThreadLocal.withInitial(() -> 0);

    public static void beforeActivityResult() {
        DEPTH.set(DEPTH.get() + 1);
    }

    public static void afterActivityResult() {
        DEPTH.set(Math.max(0, DEPTH.get() - 1));
    }

    public static boolean inActivityResult() {
        return DEPTH.get() > 0;
    }
}
