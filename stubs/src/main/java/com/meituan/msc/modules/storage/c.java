// Stand-in for the MSC mini-program SDK's file deletion result (outside code, not served).
package com.meituan.msc.modules.storage;

public class c {
    /** Bytes of the matching files before the deletion. */
    public long a;
    /** Bytes of the matching files left after it. */
    public long b_3;

    public c(long before, long after) {
        a = before;
        b_3 = after;
    }
}
