package com.meituan.android.common.locate.provider;

/**
 * One Bluetooth LE advertisement heard nearby: when, how strong, from which named device, and its
 * raw advertisement bytes as hex.
 */
public class BLEAdvInfo {
    public long updateTime;
    public int rssi;
    public String deviceName;
    public String deviceMac;
    public String originData;

    public BLEAdvInfo(long updateTime, int rssi, String deviceName, String deviceMac, String originData) {
        this.updateTime = updateTime;
        this.rssi = rssi;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.originData = originData;
    }
}
