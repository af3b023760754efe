package com.meituan.metrics;

/**
 * Holder of the app's metrics callbacks.
 */
public class h {

    /** Gives the current session id. */
    public interface b {
        String a();
    }
}
