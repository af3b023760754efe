// Stand-in for the load-tracing SDK's ClassRecorder (outside code, not served); hands on to b, which keeps
// the ids it is given.
package com.meituan.android.paladin;

public final class ClassRecorder {

    private ClassRecorder() {
    }

    public static void record(long id) {
        b.c(id);
    }
}
