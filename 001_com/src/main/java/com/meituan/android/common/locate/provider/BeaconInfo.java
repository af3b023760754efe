package com.meituan.android.common.locate.provider;

/**
 * One iBeacon seen by the Bluetooth LE scan: its ids, signal and estimated distance, and when it
 * was last seen (elapsed ms).
 */
public class BeaconInfo {
    public long updateTime;
    public final String uuid;
    public final int major;
    public final int minor;
    public final int txPower;
    public int rssi;
    public double distance;

    public BeaconInfo(long updateTime, String uuid, int major, int minor, int txPower, int rssi, double distance) {
        this.updateTime = updateTime;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
        this.distance = distance;
    }

    /** The same beacon: equal uuid, major and minor. */
    public boolean isSameBeacon(String uuid, int major, int minor) {
        return this.major == major && this.minor == minor
                && (this.uuid == null ? uuid == null : this.uuid.equals(uuid));
    }
}
