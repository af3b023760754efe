package com.sankuai.meituan.location.collector.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the creating thread's looper (the main looper where it has none): once on start,
 * then every interval, until stopped or until it has run maxRuns times (0: no limit).
 */
public class TaskScheduler {
    private final Handler handler;
    private Runnable task;
    private long interval;
    private int maxRuns;
    private int runs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            runs++;
            if (maxRuns == 0 || runs < maxRuns) {
                handler.postDelayed(this, interval);
            }
            if (task != null) {
                task.run();
            }
        }
    };

    public TaskScheduler() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public TaskScheduler setTask(Runnable task) {
        this.task = task;
        return this;
    }

    public TaskScheduler setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TaskScheduler setMaxRuns(int maxRuns) {
        this.maxRuns = maxRuns;
        return this;
    }

    public void start() {
        stop();
        runs = 0;
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void restart() {
        start();
    }
}
