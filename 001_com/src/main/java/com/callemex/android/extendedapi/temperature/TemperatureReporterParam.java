/*
 * Request parameters for startThermalRecord, holding the defaults used when fields are not
 * supplied.
 */
package com.callemex.android.extendedapi.temperature;

import android.support.annotation.NonNull;

import com.meituan.msi.annotations.MsiSupport;

import java.text.MessageFormat;

@MsiSupport
public class TemperatureReporterParam {
    // 缓存最大容量，达到该容量则移除队头
    public int maxCapacity = 7200;
    // 采集间隔，默认为1s
    public int fetchInterval = 1000;

    @NonNull
    @Override
    public String toString() {
        // MessageFormat applies locale number formatting, so 7200 prints as 7,200 under an English
        // locale.
        return MessageFormat.format("TemperatureReporterParam=>fetchInterval={0}, maxCapacity={1}", fetchInterval, maxCapacity);
    }
}
