// Stand-in for the MSI container SDK (outside code, not served): the system information API, which asks its container for the values that only the container knows.
package com.meituan.msi.api.systeminfo;

public class SystemInfoApi {
    private SystemInfoCallback systemInfoCallback;

    /** The container side of the system information answer. */
    public interface SystemInfoCallback {
    }

    public void setSystemInfoCallback(SystemInfoCallback callback) {
        this.systemInfoCallback = callback;
    }
}
