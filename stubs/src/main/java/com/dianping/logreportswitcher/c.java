// Stand-in for the log-report switch SDK's switch reader (outside code, not served): reads the
// switches that utils.d keeps.
package com.dianping.logreportswitcher;

import com.dianping.logreportswitcher.utils.d;

public final class c {

    private static final c INSTANCE = new c();

    private c() {
    }

    public static c a() {
        return INSTANCE;
    }

    /** The switch of the channel, or the given default when none is set. */
    public boolean a(String channel, boolean defaultValue) {
        Boolean value = d.h().get(channel);
        return value == null ? defaultValue : value;
    }
}
