// Stand-in for the MSC mini-program SDK's network settings (outside code, not served; here beside
// the app's network library, whose call factory it keeps): the shark call factory MSC's requests
// go through, and whether they must use it.
package com.meituan.msc.extern;

import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class c {
    static volatile RawCall.Factory sharkFactory;
    static volatile boolean forceUseShark;

    private c() {
    }

    public static void h(RawCall.Factory factory) {
        sharkFactory = factory;
    }

    public static void g(boolean force) {
        forceUseShark = force;
    }
}
