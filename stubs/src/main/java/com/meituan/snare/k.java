// Stand-in for the crash-protection SDK's application holder type (com.meituan.snare, not served).
package com.meituan.snare;

public interface k {
}
