/*
 * Response body for a finished recording: the millisecond time of the first sampling tick, the
 * time of the stop request, and the collected samples, oldest first.
 */
package com.callemex.android.extendedapi.temperature;

import com.meituan.msi.annotations.MsiSupport;

import java.util.ArrayList;

@MsiSupport
public class TemperatureReportResult {
    private long startTime;
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public ArrayList<TemperatureDataBean> getTemperatures() {
        return temperatures;
    }

    public void setTemperatures(ArrayList<TemperatureDataBean> temperatures) {
        this.temperatures = temperatures;
    }

    /**
     * May hold null entries, one for each sampling tick that threw.
     */
    private ArrayList<TemperatureDataBean> temperatures;

}
