package com.dianping.nvnetwork;

/** The network service's process-wide state: when it was loaded (System.nanoTime). */
public final class NVGlobal {
    public static final long initTimeStamp = System.nanoTime();

    private NVGlobal() {
    }
}
