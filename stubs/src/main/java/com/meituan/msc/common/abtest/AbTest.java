// Stand-in for the MSC SDK's A/B values (not in the first commit): the A/B service can't be had and
// assigns no experiment, so each key has no value.
package com.meituan.msc.common.abtest;

public final class AbTest {
    private AbTest() {
    }

    public static String getValue(String key) {
        return null;
    }
}
