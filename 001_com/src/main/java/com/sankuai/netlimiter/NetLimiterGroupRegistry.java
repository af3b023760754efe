package com.sankuai.netlimiter;

/**
 * Registers a limiter group: its config arrives under the group's key.
 */
final class NetLimiterGroupRegistry {
    private NetLimiterGroupRegistry() {
    }

    static void register(String group) {
        NetLimiter.registerHornKey(group);
    }
}
