package com.meituan.metrics;

/**
 * Hands fragment lifecycle events of the pages to a registered Callback.
 */
public interface IMetricsFragmentLifecycleDispatcher {

    /** Marks a receiver of the dispatcher's fragment events. */
    interface Callback {
    }

    void registerCallback(Callback callback);
}
