// Stand-in for the privacy SDK's Wi-Fi manager (outside code, not served): reads go to the system's Wi-Fi
// manager; the SDK's per-scene checks can't be had here.
package com.meituan.android.privacy.interfaces;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MtWifiManager {
    private final WifiManager wifiManager;

    MtWifiManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public String getMacAddress() {
        return wifiManager == null || wifiManager.getConnectionInfo() == null
                ? "" : wifiManager.getConnectionInfo().getMacAddress();
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public boolean isScanAlwaysAvailable() {
        return wifiManager != null && wifiManager.isScanAlwaysAvailable();
    }
}
