/*
 * Holds one row of sensor readings. It keeps the event timestamp converted from nanoseconds to
 * seconds, an int type code that decides how the float array is laid out, and the array itself.
 * getRawTimestamp converts the stored seconds back to nanoseconds.
 */
package com.meituan.android.common.locate.megrez.library.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description：对应一个行的sensor数据
 */

public class SensorData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 秒级
     */
    public double timestamp;
    /**
     * 数组data中数据由sensorType决定
     */
    public int sensorType;
    /**
     * Stored by reference, not copied, so later writes to the caller's array show through this
     * object.
     */
    public float[] data;

    /**
     * @param timestamp 用于计算相对时间戳的原始数据，纳秒级
     * @param sensorType 确定data数组的格式以及内容 参考SensorType
     */
    public SensorData(double timestamp, int sensorType, float[] data) {
        if (PatchProxy.isSupport(new Object[]{new Double(timestamp), new Integer(sensorType), data}, this, changeQuickRedirect, false, "4b447460c6bb7c2762607f71390b34d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(timestamp), new Integer(sensorType), data}, this, changeQuickRedirect, false, "4b447460c6bb7c2762607f71390b34d1");
            return;
        }
        // Scales nanoseconds to seconds, so 1.5e9 becomes 1.5. Every reader of timestamp sees
        // seconds, not the raw value passed in.
        this.timestamp = timestamp * Math.pow(10, -9);//timestamp是纳秒
        this.sensorType = sensorType;
        this.data = data;
    }

    public long getRawTimestamp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ac72bc431416da72617826005d0ebde", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ac72bc431416da72617826005d0ebde")).longValue();
        }
        // Reverses the constructor's scaling and truncates to long, for example 1.5 s becomes
        // 1500000000. Because the value passed through two floating-point multiplications, the
        // result may not match the original nanosecond count exactly.
        return (long) (timestamp * Math.pow(10, 9));
    }
}
