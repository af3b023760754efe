// Stand-in for the metrics SDK's speed meter (outside code, not served): times the named steps of a
// page or task from its start and, on report, logs each step's offset with the given extras.
package com.meituan.metrics.speedmeter;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class b {

    private static final String TAG = "SpeedMeter";

    final String name;
    final long startTime;
    final Map<String, Long> steps = new LinkedHashMap<>();
    boolean done;

    b(String name, long startTime) {
        this.name = name;
        this.startTime = startTime;
    }

    /** A meter for a page, started now. */
    public static b m(String pageName) {
        return new b(pageName, SystemClock.elapsedRealtime());
    }

    /** A meter for a page (an activity or its key), started at the given elapsed time. */
    public static b l(Object page, long startTime) {
        return new b(page == null ? "" : page.getClass().getName(), startTime);
    }

    /** A meter for a custom task, started at the given elapsed time. */
    public static b j(String taskId, long startTime) {
        return new b(taskId, startTime);
    }

    /** Records a step now. */
    public b o(String step) {
        return p(step, SystemClock.elapsedRealtime());
    }

    /** Records a step at the given elapsed time; the first record of a step stays. */
    public synchronized b p(String step, long time) {
        if (!done && step != null && !steps.containsKey(step)) {
            steps.put(step, time - startTime);
        }
        return this;
    }

    /** Stops the meter without reporting. */
    public synchronized void n() {
        done = true;
    }

    public void q() {
        r(null, null);
    }

    /** Reports the steps once, with custom tags and raw extra text. */
    public synchronized void r(Map<String, Object> customs, String raw) {
        if (done) {
            return;
        }
        done = true;
        Log.i(TAG, name + " " + steps + (customs == null ? "" : " " + customs) + (raw == null ? "" : " " + raw));
    }

}
