// Stand-in for the launch defender's adapter type (com.meituan.metrics launch defender SDK, not in the first commit).
package com.meituan.metrics;

public interface l {
}
