/*
 * Holds the configuration of one Android sensor: the sampling interval the caller passes in, a
 * samples-per-second value derived from it, the sensor's vendor and name, and a flag for native
 * reporting.
 */
package com.meituan.android.common.locate.megrez.library.model;

import android.hardware.Sensor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description：描述一个Sensor的配置
 */

public class SensorConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int interval;
    public long sample;
    public String vendor;
    public String name;
    public boolean isReportNative;

    public SensorConfig(int interval, Sensor sensor, boolean isReportNative) {
        // When a patch redirect is installed, the whole constructor is handed to PatchProxy and no
        // field below is set. Otherwise sensor must be non-null, because its vendor and name are
        // read directly.
        if (PatchProxy.isSupport(new Object[]{new Integer(interval), sensor, new Byte(isReportNative ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d2de561befe069859e1a03dc5ac7f219", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(interval), sensor, new Byte(isReportNative ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d2de561befe069859e1a03dc5ac7f219");
            return;
        }
        this.interval = interval;
        this.sample = getSensorSample(interval);
        this.vendor = sensor.getVendor();
        this.name = sensor.getName();
        this.isReportNative = isReportNative;

    }


    private static int getSensorSample(int interval) {
        if (PatchProxy.isSupport(new Object[]{new Integer(interval)}, null, changeQuickRedirect, true, "1d922dd95e52004ac27843f78af77643", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(interval)}, null, changeQuickRedirect, true, "1d922dd95e52004ac27843f78af77643")).intValue();
        }
        // Treats interval as microseconds and returns whole samples per second, truncated toward
        // zero. For example, 20000 gives 1/0.02 = 50 and 30000 gives 33.33, which becomes 33. An
        // interval of 0 divides by 0.0 and gives Infinity, which the int cast turns into
        // Integer.MAX_VALUE.
        return (int) (1.0 / ((float) interval / 1E06));
    }
}
