/*
 * Static facade that picks one IHorn implementation the first time any method runs and forwards
 * every later call to it. The choice is fixed for the life of the process. The init and debug
 * methods pass their context into that choice. The other methods pass null and rely on
 * horn2.InnerHorn.context.
 */
package com.meituan.android.common.horn;

import android.content.Context;

import com.meituan.android.common.horn2.Horn2Impl;
import com.meituan.android.common.horn2.HornRefactorRevert;

import java.util.Map;

/**
 * Remote config entry: a type's config is fetched, cached and handed to its callbacks. The stop
 * file written by HornRefactorRevert selects the new logic for this start, otherwise the old.
 */
public class Horn {
    /**
     * Volatile, so a thread that sees it non-null outside the lock also sees a fully built
     * implementation.
     */
    private static volatile IHorn sHorn;

    private static IHorn horn(Context context) {
        if (sHorn == null) {
            synchronized (Horn.class) {
                if (sHorn == null) {
                    Context known = context != null ? context : com.meituan.android.common.horn2.InnerHorn.context;
                    // With no context at all the old implementation is chosen, even when a stop
                    // file exists.
                    boolean useNew = known != null && HornRefactorRevert.getStopFile(known).exists();
                    sHorn = useNew ? new Horn2Impl() : new HornOldImpl();
                }
            }
        }
        return sHorn;
    }

    public static void init(Context context) {
        horn(context).initContext(context);
    }

    public static void init(Context context, HornConfiguration configuration) {
        horn(context).initContext(context, configuration);
    }

    public static void register(String type, HornCallback callback) {
        // If register is the process's first Horn call and horn2.InnerHorn.context is still null,
        // the old implementation is chosen and kept for the rest of the process.
        horn(null).register(type, callback);
    }

    public static void register(String type, HornCallback callback, Map<String, Object> extra) {
        horn(null).register(type, callback, extra);
    }

    public static void preload(String... types) {
        horn(null).preload(types);
    }

    public static String accessCache(String type) {
        return horn(null).accessCache(type);
    }

    public static void accessCache(String type, HornCallback callback) {
        horn(null).accessCache(type, callback);
    }

    public static void debug(Context context, boolean debug) {
        horn(context).debug(context, debug);
    }

    public static void debug(Context context, String type, boolean debug) {
        horn(context).debug(context, type, debug);
    }

    /** No poll is started while the network is under control. */
    public static void setControlPeriod(boolean inControl) {
        // This writes horn2 state whichever implementation was chosen.
        com.meituan.android.common.horn2.InnerHorn.needPoll = !inControl;
    }
}
