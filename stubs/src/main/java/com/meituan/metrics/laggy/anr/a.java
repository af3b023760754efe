// Stand-in for the metrics SDK's ANR record types (outside code, not served): the state of the process error
// an ANR listener is told of.
package com.meituan.metrics.laggy.anr;

public class a {
    public static class a_2 {
    }
}
