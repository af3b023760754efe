// Stand-in for the load-tracing SDK's LoadMarker (outside code, not served); hands on to b, which
// keeps the ids it is given, and passes library names through unchanged.
package com.meituan.android.paladin;

public final class LoadMarker {

    private LoadMarker() {
    }

    public static void mark(long id) {
        b.c(id);
    }

    public static String resolveLibrary(String name) {
        return b.e(name);
    }
}
