// Stand-in for the metrics SDK's task speed meter (outside code, not served): a speed meter for a
// named task, started when created.
package com.meituan.metrics.speedmeter;

import android.os.SystemClock;

public class SpeedMeterTask extends b {

    SpeedMeterTask(String name, long startTime) {
        super(name, startTime);
    }

    public static SpeedMeterTask createTask(String name) {
        return new SpeedMeterTask(name, SystemClock.elapsedRealtime());
    }

    public SpeedMeterTask recordStep(String step) {
        o(step);
        return this;
    }

    public void report() {
        q();
    }
}
