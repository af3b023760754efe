package com.meituan.android.common.kitefly;

/** Holds the listener that keeps the logs in memory safe when the app stops answering. */
public class AnrWatcher {
    private static final AnrWatcher INSTANCE = new AnrWatcher();
    private volatile OnAnrTriggeredListener listener;

    public static AnrWatcher getInstance() {
        return INSTANCE;
    }

    public void setOnAnrTriggeredListener(OnAnrTriggeredListener listener) {
        this.listener = listener;
    }

    public interface OnAnrTriggeredListener {
        void onAnrTriggered();
    }
}
