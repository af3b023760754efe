package com.sankuai.meituan.mtlive.core.log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live SDK's log settings: whether logging is on and from which level; listeners hear of each
 * change.
 */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    public interface OnLogConfigChangeListener {
        void onLogConfigChanged();
    }

    private final CopyOnWriteArrayList<OnLogConfigChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean logEnabled;
    private volatile int logLevel = Integer.MAX_VALUE;

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnLogConfigChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public int getLogLevel() {
        return logLevel;
    }

    /** Logging on from the given level (off: nothing passes); every listener is told. */
    public void setLogConfig(boolean enabled, int level) {
        logEnabled = enabled;
        logLevel = enabled ? level : Integer.MAX_VALUE;
        for (OnLogConfigChangeListener listener : listeners) {
            listener.onLogConfigChanged();
        }
    }
}
