// Stand-in for the code-scan SDK's settings holder (outside code, not served).
package com.meituan.android.edfu.mbar.util;

public final class m {
    private static final m INSTANCE = new m();
    private volatile i config;

    public static m j() {
        return INSTANCE;
    }

    public void v(i settings) {
        config = settings;
    }
}
