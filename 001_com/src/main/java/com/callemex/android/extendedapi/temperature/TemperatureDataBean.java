/*
 * One sample: CPU, GPU and battery readings, each possibly null, plus the charging state.
 */
package com.callemex.android.extendedapi.temperature;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class TemperatureDataBean {
    public Float cpu;
    public Float gpu;
    public Float battery;
    public boolean charging;

}
