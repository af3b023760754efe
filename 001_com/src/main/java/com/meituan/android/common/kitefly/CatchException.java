package com.meituan.android.common.kitefly;

import android.os.SystemClock;
import android.util.Log;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports exceptions that a module caught, under the module's name as the log tag: at most
 * maxCount of them in each period of periodMs, the rest of the period's are dropped.
 */
public class CatchException {

    private final String name;
    private final int maxCount;
    private final long periodMs;
    private long periodStart = -1;
    private int count;

    public CatchException(String name, int maxCount, long periodMs) {
        this.name = name;
        this.maxCount = maxCount;
        this.periodMs = periodMs;
    }

    public void reportException(Throwable throwable, Map<String, String> fields) {
        synchronized (this) {
            long now = SystemClock.elapsedRealtime();
            if (periodStart < 0 || now - periodStart >= periodMs) {
                periodStart = now;
                count = 0;
            }
            if (count >= maxCount) {
                return;
            }
            count++;
        }
        Babel.log(new com.meituan.android.common.kitefly.Log.Builder(Log.getStackTraceString(throwable))
                .tag(name).optional(fields == null ? null : new HashMap<String, Object>(fields)).build());
    }
}
