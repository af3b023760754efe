/*
 * Wraps one scanned BLE device in a native object: the constructor passes every field to
 * nativeInitialize once NativeChecker.check passes, and finalize calls nativeFinalize when the
 * object is collected. getNativePtr exposes nativePtr so callers can hand the native object on
 * through JNI.
 */
package com.sankuai.meituan.location.core.provider;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.location.core.utils.NativeChecker;

public class BeaconInfo {

    static {
        PaladinLoader.register(-376669186942139329L);
    }

    public BeaconInfo(String mac, String uuid, String deviceName, String name, int major, int minor, int power,
            int rssi, boolean isBeacon) {
        if (!NativeChecker.check("BeaconInfo#Constructor")) {
            return;
        }
        this.nativeInitialize(mac, uuid, deviceName, name, major, minor, power, rssi, isBeacon);
    }

    @Override
    protected void finalize() throws Throwable {
        nativeFinalize();
        super.finalize();
    }

    private native void nativeInitialize(String mac, String uuid, String deviceName, String name, int major,
            int minor, int power, int rssi, boolean isBeacon);

    private native void nativeFinalize();

    public long getNativePtr() {
        return nativePtr;
    }

    /**
     * Java code only sets this to 0; it stays 0 if the constructor returned early.
     */
    private long nativePtr = 0;
}
