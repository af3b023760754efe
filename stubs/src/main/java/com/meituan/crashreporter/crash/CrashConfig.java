// Stand-in for the crash reporter SDK's Java crash settings (outside code, not served).
package com.meituan.crashreporter.crash;

public class CrashConfig {
}
