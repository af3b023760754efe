/*
 * Runs a one-shot countdown for one service id that, unless restarted in time, reports a time-out
 * event through the bus event listener. bootHeartbeat and onRequestService restart the countdown
 * on the main thread with the configured interval, the first only while inactive and the second
 * only while active. onStop halts the countdown only when the app is in the background and marks
 * it stopped; onStart then resumes it with a fixed 5000 ms. Restarts cancel the current timer
 * before creating a new one.
 */
package com.meituan.android.sakbus.core.heartbeat;

import android.content.Context;
import android.os.CountDownTimer;

import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.utils.ForegroundUtils;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;
import com.meituan.android.sakbus.statistics.utils.TaskExecutor;

public class HeartbeatTimer {

    public String serviceId;

    public CountDownTimer timer;

    // 是否激活
    public boolean active;

    // 心跳应该多少ms判定超时
    public long interval;

    // 心跳stop的标志
    public boolean stopped;

    /**
     * Used here only to post restart work to the main thread.
     */
    public TaskExecutor stats;

    public HeartbeatTimer(String serviceId) {
        this.serviceId = serviceId;
        stats = new TaskExecutor();
    }

    /**
     * Runs from the timer's onFinish and sends null attributes to the listener held by BusCore.
     */
    private void triggerTimeout() {
        LogDispatcher.log("time out:[serviceId:" + serviceId + "]");
        BusCore.getInstance().getEventListener().onEvent(serviceId, "bus_event_time_out_", null);

    }


    /**
     * Resumes only after onStop has set stopped, and uses 5000 ms rather than the configured
     * interval.
     */
    public void onStart(Context context) {
        if (stopped) {
            LogDispatcher.log("busHeartbeat onStart:[serviceId:" + serviceId + "]");
            stopped = false;
            startHeartbeat(5000L);
        }
    }

    /**
     * Does nothing while the app is in the foreground, so the countdown keeps running then.
     */
    public void onStop(Context context) {
        if (ForegroundUtils.isAppBackground(context)) {
            LogDispatcher.log("busHeartbeat onStop:[serviceId:" + serviceId + "]");
            stopped = true;
            stopHeartbeat();
        }
    }

    /**
     * Always restarts with 5000 ms, ignoring the configured interval.
     */
    public void restart() {
        stopHeartbeat();
        startHeartbeat(5000L);
    }

    public void startHeartbeat(long interval) {
        LogDispatcher.log("startHeartbeat:[serviceId:" + serviceId + ",interval:" + interval + "]");
        // Interval and tick period are equal, so onTick does no work and onFinish fires once, for
        // example 5000 ms after start when given 5000.
        timer = new CountDownTimer(interval, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                triggerTimeout();
            }
        };
        timer.start();
    }


    public void stopHeartbeat() {
        LogDispatcher.log("stopHeartbeat:[serviceId:" + serviceId + "]");
        // The catch absorbs the exception thrown when no timer exists, such as on a second stop in
        // a row.
        try {
            timer.cancel();
            timer = null;
        } catch (Exception e) {
        }
    }

    public void bootHeartbeat() {
        // Reads active when the posted task runs, not when it is posted.
        stats.postOnMain(new Runnable() {
            @Override
            public void run() {
                if (!active) {
                    LogDispatcher.log("boot busHeartbeat");
                    stopHeartbeat();
                    startHeartbeat(interval);
                }
            }
        });
    }

    public void onRequestService() {
        // Mirror of bootHeartbeat: restarts only while active, again reading the flag at run time
        // on the main thread.
        stats.postOnMain(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    LogDispatcher.log("requestService busHeartbeat");
                    stopHeartbeat();
                    startHeartbeat(interval);
                }
            }
        });
    }

    /**
     * Milliseconds; a running timer is not changed, and the value is used at the next restart from
     * bootHeartbeat or onRequestService.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }


    public void setActive(boolean active) {
        this.active = active;
    }
}
