// Stand-in for the MRN engine's log collector settings (not in the first commit): each collector's
// options by name, which a start call may override collector by collector.
package com.meituan.android.mrn.logCollector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CollectorConfig {
    private CollectorConfig() {
    }

    /** The default options: the console log collected, the network log not. */
    public static Map<String, Object> getAll() {
        Map<String, Object> all = new HashMap<>();
        all.put("console", Collections.<String, Object>singletonMap("enable", true));
        all.put("network", Collections.<String, Object>singletonMap("enable", false));
        return all;
    }
}
