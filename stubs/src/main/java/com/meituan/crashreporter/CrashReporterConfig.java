// Stand-in for the crash reporter SDK's settings (outside code, not served): the app name, process and
// user a crash report carries.
package com.meituan.crashreporter;

import com.meituan.crashreporter.crash.CrashConfig;
import com.meituan.snare.SnareConfig;

public abstract class CrashReporterConfig {
    public abstract String e();

    public abstract String p();

    public abstract String s();

    public abstract String l();

    /** Crash-protection settings; null keeps the SDK's own. */
    public SnareConfig q() {
        return null;
    }

    /** Java crash settings; null keeps the SDK's own. */
    public CrashConfig m() {
        return null;
    }

    /** Whether crash reports also go to the app's log. */
    public boolean x() {
        return false;
    }
}
