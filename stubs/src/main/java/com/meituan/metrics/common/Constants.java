// Stand-in for the metrics SDK's constants (outside code, not served): the prefix of actions the
// app marks by hand.
package com.meituan.metrics.common;

public final class Constants {
    public static final String MANUAL_PREFIX = "manual_";

    private Constants() {
    }
}
