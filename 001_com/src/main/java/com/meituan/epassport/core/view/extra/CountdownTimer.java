package com.meituan.epassport.core.view.extra;

import android.os.Handler;
import android.os.Looper;

/**
 * The once-a-second countdown behind the "send code again" buttons: it tells its listener the
 * seconds left on each tick on the main thread, then that it has finished.
 */
public class CountdownTimer {
    private static final long DEFAULT_SECONDS = 60;
    private static final long TICK_MILLIS = 1000;

    private final CountdownTimerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private boolean finished = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                finished = true;
                listener.onFinish();
                return;
            }
            listener.onTick(remaining);
            remaining--;
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    public CountdownTimer(CountdownTimerListener listener) {
        this.listener = listener;
    }

    /** Starts (or restarts) a countdown of one minute. */
    public void start() {
        handler.removeCallbacks(tick);
        remaining = DEFAULT_SECONDS;
        finished = false;
        tick.run();
    }

    /** Stops the countdown where it is; it then counts as finished. */
    public void cancel() {
        handler.removeCallbacks(tick);
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public interface CountdownTimerListener {
        void onTick(long remainMillisecond);

        void onFinish();

        void onTickRetry(long remainMillisecond);
    }
}
