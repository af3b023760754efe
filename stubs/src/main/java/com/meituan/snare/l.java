// Stand-in for the crash-protection SDK's crash listener registry and thread-trace dumper (com.meituan.snare,
// not served): tells each registered listener of an uncaught exception, then hands the exception to the
// handler that was there before. The native trace capture is not part of this stand-in, so no trace text
// is captured.
package com.meituan.snare;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class l implements Thread.UncaughtExceptionHandler {
    private static final l INSTANCE = new l();

    private final List<a> listeners = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler previous;
    private boolean installed;

    public static l l() {
        return INSTANCE;
    }

    public synchronized void r(a listener) {
        listeners.add(listener);
        if (!installed) {
            installed = true;
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        for (a listener : listeners) {
            listener.c(throwable.getClass().getName(), false, false);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    /** The captured threads' traces, one block per thread; empty when none was captured. */
    public String h() {
        return "";
    }
}
