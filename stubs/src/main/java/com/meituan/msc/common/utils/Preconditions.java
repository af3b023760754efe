// Stand-in for the MSC SDK's argument checks (outside code, not served).
package com.meituan.msc.common.utils;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
