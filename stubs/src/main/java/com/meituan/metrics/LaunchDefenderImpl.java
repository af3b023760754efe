// Stand-in for the launch defender's implementation (com.meituan.metrics launch defender SDK, not in the first commit); LaunchDefender holds the state.
package com.meituan.metrics;

public class LaunchDefenderImpl {
}
