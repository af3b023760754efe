// Stand-in for the load-tracing SDK's PaladinRecorder (outside code, not served); hands on to b, which keeps
// the ids it is given.
package com.meituan.android.paladin;

public final class PaladinRecorder {

    private PaladinRecorder() {
    }

    public static void record(long id) {
        b.c(id);
    }
}
