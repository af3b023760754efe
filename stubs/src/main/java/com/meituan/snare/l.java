// Stand-in for the crash-protection SDK's crash listener registry (com.meituan.snare, not served): tells each
// registered listener of an uncaught exception, then hands the exception to the handler that was there before.
package com.meituan.snare;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class l implements Thread.UncaughtExceptionHandler {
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
}
