// Stand-in for the MSC SDK's A/B switches (not in the first commit): the A/B service can't be had and
// assigns no experiment, so the switch is off.
package com.meituan.msc.common.abtest;

public final class AbTestConfig {
    private AbTestConfig() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
