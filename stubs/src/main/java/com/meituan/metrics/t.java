// Stand-in for the launch defender's device levels (com.meituan.metrics launch defender SDK, not in the first commit).
package com.meituan.metrics;

public class t {

    public enum a {
        HIGH, MIDDLE, LOW
    }
}
