// Stand-in for the Yoda verification SDK's countdown (outside code, not served): tells the seconds
// left ("59s") each interval, then that it finished.
package com.meituan.android.yoda.util;

import android.os.CountDownTimer;

import com.meituan.android.yoda.interfaces.SelectionCallback;

public final class CountdownTimer {
    private final CountDownTimer timer;
    private boolean running;

    private CountdownTimer(long total, long interval, SelectionCallback<String> tick, Runnable finish) {
        timer = new CountDownTimer(total, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                tick.onResult((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                running = false;
                finish.run();
            }
        };
    }

    public static CountdownTimer create(long total, long interval, SelectionCallback<String> tick, Runnable finish) {
        return new CountdownTimer(total, interval, tick, finish);
    }

    public void start() {
        running = true;
        timer.start();
    }

    public void cancel() {
        running = false;
        timer.cancel();
    }

    public boolean isRunning() {
        return running;
    }
}
