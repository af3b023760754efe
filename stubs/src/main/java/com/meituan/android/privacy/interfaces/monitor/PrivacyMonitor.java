// Stand-in for the privacy SDK's monitor (outside code, not served). The SDK installs an instance that
// uploads events to its service, which can't be had; none is installed unless a host sets one.
package com.meituan.android.privacy.interfaces.monitor;

public abstract class PrivacyMonitor {
    public static volatile PrivacyMonitor instance;

    public abstract void report(MonitorEvent event);
}
