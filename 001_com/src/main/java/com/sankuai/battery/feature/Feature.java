package com.sankuai.battery.feature;

import java.util.HashMap;

/**
 * A battery monitor the exception monitor runs on its schedule: run when shouldRun, else disabled.
 */
public interface Feature {

    void turnOnHook();

    boolean isEnabled();

    void onConfigChanged(HashMap<String, Object> configs);

    default boolean shouldRun() {
        return isEnabled();
    }

    default void disable() {
    }

    default void run(HashMap<String, Object> props) {
    }
}
