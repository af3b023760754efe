// Stand-in for the crash-protection SDK's strategy type (com.meituan.snare, not served): whether an exception
// of the given kind on that thread is to be reported through the handler.
package com.meituan.snare;

public interface h {
    boolean a(int kind, Thread thread, Throwable throwable, d handler);
}
