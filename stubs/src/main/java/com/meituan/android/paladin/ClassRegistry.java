// Stand-in for the load-tracing SDK's ClassRegistry (outside code, not served); hands on to b, which keeps
// the ids it is given.
package com.meituan.android.paladin;

public final class ClassRegistry {

    private ClassRegistry() {
    }

    public static void register(long id) {
        b.c(id);
    }
}
