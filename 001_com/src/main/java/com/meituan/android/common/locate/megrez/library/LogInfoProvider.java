/*
 * Keeps one process-wide copy-on-write list of listeners for the inertial engine's log lines,
 * which callers add and remove at will.
 */
package com.meituan.android.common.locate.megrez.library;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners for the inertial engine's own log lines.
 */
public class LogInfoProvider {

    public interface Listener {
        void onNewInfoGot(String info);
    }

    private static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        if (listener != null) {
            // addIfAbsent skips a listener already present, so one removeListener call fully
            // detaches it.
            listeners.addIfAbsent(listener);
        }
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
