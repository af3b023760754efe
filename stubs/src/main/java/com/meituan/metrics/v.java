// Stand-in for the launch defender's default adapter (com.meituan.metrics launch defender SDK, not in the first commit): hands on to the defender it wraps.
package com.meituan.metrics;

public class v implements l {

    public final LaunchDefenderImpl defender;

    public v(LaunchDefenderImpl defender) {
        this.defender = defender;
    }
}
