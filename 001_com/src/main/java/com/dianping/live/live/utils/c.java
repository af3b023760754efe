// Stand-in for the live SDK's start mode (outside code; the first commit names only this class and its calls):
// whether a live player waits for the SDK's start. The SDK starts on demand here (MLiveInitializer is ready only
// once started), so a player waits for it.
package com.dianping.live.live.utils;

public final class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public boolean b() {
        return true;
    }
}
