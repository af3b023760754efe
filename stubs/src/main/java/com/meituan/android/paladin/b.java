// Stand-in for the load-tracing SDK (outside code, not served): classes report their ids as they
// load, and resource ids, layouts and asset or library names pass through it unchanged; it keeps
// what it was given.
package com.meituan.android.paladin;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class b {

    private static final Set<Long> RECORDED = Collections.synchronizedSet(new LinkedHashSet<Long>());
    private static final Set<Integer> RESOURCES = Collections.synchronizedSet(new LinkedHashSet<Integer>());
    private static volatile Context context;

    private b() {
    }

    /** Starts tracing for the application. */
    public static void a(Context application) {
        context = application;
    }

    /** Records a loaded class's id. */
    public static void c(long id) {
        RECORDED.add(id);
    }

    /** Records a used resource id and returns it. */
    public static int d(int resId) {
        RESOURCES.add(resId);
        return resId;
    }

    /** Returns an asset or library name as given. */
    public static String e(String name) {
        return name;
    }
}
