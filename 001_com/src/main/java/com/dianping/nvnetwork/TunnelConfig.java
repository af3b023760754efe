package com.dianping.nvnetwork;

/**
 * The shark tunnel's settings. The long-link tunnel (the maker's server) can't be had here, so it
 * is off; speeds are counted per kilobyte.
 */
public class TunnelConfig {
    private static final TunnelConfig INSTANCE = new TunnelConfig();

    public static TunnelConfig getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return "";
    }

    public boolean isTunnelEnabled() {
        return false;
    }

    public int getSpeedUnit() {
        return 1;
    }
}
