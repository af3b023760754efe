// Stand-in for the crash-protection SDK's settings (com.meituan.snare, not served).
package com.meituan.snare;

public class SnareConfig {
}
