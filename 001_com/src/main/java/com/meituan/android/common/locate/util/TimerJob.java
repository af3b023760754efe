package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its runnable every interval on a looper (the SDK's FakeMainThread unless one is given).
 * start runs the first tick at once, startAtNextInterval after one interval; stop ends the ticks,
 * also from inside the runnable.
 */
public class TimerJob {
    private final Handler handler;
    private long interval;
    private Runnable runnable;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (runnable != null) {
                runnable.run();
            }
            if (started) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public TimerJob() {
        this(FakeMainThread.getInstance().getLooper());
    }

    public TimerJob(Looper looper) {
        handler = new Handler(looper);
    }

    public TimerJob setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TimerJob setRunnable(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public synchronized void startAtNextInterval() {
        if (!started) {
            started = true;
            handler.postDelayed(tick, interval);
        }
    }

    /**
     * Starts the count again from now: the next tick comes one interval later.
     */
    public synchronized void resetAndStartAtNextInterval() {
        stop();
        startAtNextInterval();
    }

    public synchronized void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }
}
