/*
 * Keeps a daily byte quota for uploads, one per config, stored in KeyValueStore so the count
 * survives restarts. The constructor restores the stored day and count. addUsedBytes adds bytes on
 * a private handler thread. checkExceeded resets the counter when the calendar day changes and
 * reports whether the quota is exceeded. Both change usedBytes under the instance lock.
 */
package com.dianping.realtimelog.collector;

import android.os.Handler;
import android.os.HandlerThread;

import com.dianping.realtimelog.util.KeyValueStore;
import com.dianping.realtimelog.util.LogManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NetworkUsageLimiter {

    static {
        com.meituan.android.paladin.b.c(-5881327462654987558L);
    }

    /**
     * Bytes counted for the current day; changed only under the instance lock and saved under
     * countKey after each change.
     */
    public volatile long usedBytes;
    public volatile long limitBytes;
    /**
     * Set when the quota is first crossed, so the log line in checkExceeded is written once rather
     * than on every check.
     */
    public volatile boolean limitTriggered;

    public String countKey;
    public String lastDayKey;
    /**
     * Local midnight of the counted day in epoch millis, as returned by parseDateMillis; compared
     * by equality only.
     */
    public volatile long lastDay;

    public Handler workerHandler;

    public NetworkUsageLimiter(CollectorConfig config, long limit) {
        lastDayKey = String.format("%s%s", "lsc_network_usage_lastday_", config.getName());
        countKey = String.format("%s%s", "lsc_network_usage_count_", config.getName());
        // unit is byte
        limitBytes = limit * 1024;

        // Today's midnight is only the default; a stored day takes precedence, so a count saved on
        // an earlier day is cleared by the next checkExceeded.
        lastDay = parseDateMillis(todayString());
        lastDay = KeyValueStore.getInstance().getLong(lastDayKey, lastDay);
        usedBytes = KeyValueStore.getInstance().getLong(countKey, 0);

        // Each limiter owns a thread named after its config, so counter writes never run on the
        // caller's thread.
        HandlerThread handlerThread = new HandlerThread("lsc-network-usage-" + config.getName());
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
    }

    private long parseDateMillis(String strDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return simpleDateFormat.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed parse yields 0, which compares unequal to any real day.
        return 0;
    }

    // 格式：%Y-%m-%d
    private String todayString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }

    /**
     * Takes effect on the next checkExceeded; the stored count is kept.
     */
    public void setLimitBytes(long bytes) {
        /* unit is KB */
        this.limitBytes = bytes * 1024;
    }

    // 检查流量是否超限
    public synchronized boolean checkExceeded() {
        long today = parseDateMillis(todayString());
        if (today != lastDay) {
            // new day
            lastDay = today;
            usedBytes = 0;
            KeyValueStore.getInstance().putLong(lastDayKey, lastDay);
            KeyValueStore.getInstance().putLong(countKey, usedBytes);
            // A new day reports not exceeded, whatever was counted before.
            return false;
        }

        if (!limitTriggered && usedBytes > limitBytes) {
            limitTriggered = true;
            LogManager.getInstance().log("添加日志触发限流");
        }
        // Strictly greater: with a limit of 100 KB (102400 bytes), 102400 used still passes and
        // 102401 fails.
        return usedBytes > limitBytes;
    }

    public void addUsedBytes(final long bytes) {
        // The addition runs later on the worker, so a checkExceeded right after this call may not
        // yet see these bytes.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Takes the same lock as checkExceeded, so a day reset cannot interleave with an
                // addition.
                synchronized (NetworkUsageLimiter.this) {
                    usedBytes += bytes;
                    KeyValueStore.getInstance().putLong(countKey, usedBytes);
                }
            }
        });
    }

}
