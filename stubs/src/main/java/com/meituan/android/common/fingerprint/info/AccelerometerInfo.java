// Stand-in for the device-fingerprint SDK's accelerometer sample (outside code, not served): one
// reading of the three axes.
package com.meituan.android.common.fingerprint.info;

public class AccelerometerInfo {
    public final float x;
    public final float y;
    public final float z;

    public AccelerometerInfo(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
