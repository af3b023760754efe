// Stand-in for the crash-protection SDK's thread-trace dumper (com.meituan.snare, not served): the
// native trace capture is not part of this stand-in, so no trace text is captured.
package com.meituan.snare;

public final class l {
    private static final l INSTANCE = new l();

    public static l l() {
        return INSTANCE;
    }

    /** The captured threads' traces, one block per thread; empty when none was captured. */
    public String h() {
        return "";
    }
}
