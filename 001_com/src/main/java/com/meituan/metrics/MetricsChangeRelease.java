package com.meituan.metrics;

import java.util.Map;

/**
 * Told of each change the app releases (a switch or a setting taking a new value), so that the
 * metrics taken after it can be told apart from those before.
 */
public interface MetricsChangeRelease {

    void a(a release, String name, String value, Map<String, String> map);

    /** The release that made the change. */
    interface a {
    }
}
