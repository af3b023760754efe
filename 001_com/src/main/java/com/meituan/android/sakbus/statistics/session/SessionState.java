package com.meituan.android.sakbus.statistics.session;

/**
 * A bus session's state: launching, running, then closed.
 */
public enum SessionState {
    SESSION_STATE_PREPARING,
    SESSION_STATE_RUNNING,
    SESSION_STATE_CLOSED
}
