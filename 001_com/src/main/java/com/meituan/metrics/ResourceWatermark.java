package com.meituan.metrics;

/**
 * The device's resource load: its current level, and the listeners that follow changes of it.
 */
public interface ResourceWatermark {

    /** A reading of the load; a is the level. */
    class a {
        public String a;
    }

    /** Marks a follower of load-level changes. */
    interface b {
    }

    a getLoadInfo();

    void registerLoadLevelChangeListener(b listener);
}
