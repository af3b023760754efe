// Stand-in for the MSC mini-program SDK's location permission guard (outside code, not served): D2 sets
// how many location requests a mini program may make (-1: no limit).
package com.meituan.msc.modules.api.msi.permission;

public final class d {
    static volatile int locationCountLimit = -1;

    private d() {
    }

    public static void D2(int limit) {
        locationCountLimit = limit;
    }
}
