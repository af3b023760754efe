// Stand-in for the crash-protection SDK's crash reporter type (com.meituan.snare, not served): handed each
// crash record of its handler.
package com.meituan.snare;

public interface g {
    void report(f record);
}
