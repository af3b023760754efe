// Stand-in for the log-report switch SDK's switch store (outside code, not served): keeps each
// report channel's on/off switch in memory.
package com.dianping.logreportswitcher.utils;

import java.util.HashMap;
import java.util.Map;

public final class d {

    private static final d INSTANCE = new d();

    private final Map<String, Boolean> switches = new HashMap<>();

    private d() {
    }

    public static d h() {
        return INSTANCE;
    }

    public synchronized void o(String channel, Boolean enabled) {
        switches.put(channel, enabled);
    }

    /** The switch of the channel, or null when none is set. */
    public synchronized Boolean get(String channel) {
        return switches.get(channel);
    }
}
