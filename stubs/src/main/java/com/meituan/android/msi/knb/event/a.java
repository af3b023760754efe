// Stand-in for the MSI-to-web event bridge SDK (outside code, not served): started once both containers
// are up.
package com.meituan.android.msi.knb.event;

public final class a {
    private static final a INSTANCE = new a();
    private volatile boolean started;

    public static a c() {
        return INSTANCE;
    }

    public void d() {
        started = true;
    }
}
