/*
 * Times a first batch, a second batch and then a one-minute poll on behalf of a TimerListener. A
 * single scheduler thread only does the timing; each event is handed to a single worker thread, so
 * listener calls run one at a time and their exceptions are reported instead of reaching the
 * scheduler. start() reads the device level from InnerHorn's configuration and so blocks until
 * InnerHorn is initialized.
 */
package com.meituan.android.common.horn2;

import android.support.annotation.NonNull;

import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.ProcessUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 定时触发器, responsible for first batch(types), second batch, poll loop
 */

public class TimerController {

    interface TimerListener{

        void onInit();

        void onFirstBatch();

        void onSecondBatch();

        void onPoll();
    }

    @NonNull
    public TimerListener listener;

    public HornInnerReporter mErrorReporter = new HornInnerReporter("timer", 3);

    public TimerController(@NonNull TimerListener listener) {

        this.listener = listener;
        // Two separate single-thread executors: the scheduler never runs listener code, so a slow
        // listener delays later work on the worker but not the timers themselves.
        mSchedule = Jarvis.newSingleThreadScheduledExecutor("horn-schedule");
        mWorkerService = Jarvis.newSingleThreadExecutor("horn-service");
    }

    public ScheduledExecutorService mSchedule;
    public ExecutorService mWorkerService;

    public void start(){

        // Delays shrink as the device level rises: level 2 gives the first batch after 4 s and the
        // second after 8 s, level 0 gives 6 s and 10 s.
        int FIRST_BATCH_DELAY_SECONDS = 6 - InnerHorn.getConfig().getDeviceLevel();

        int TIMER_DELAY_SECONDS = 10 - InnerHorn.getConfig().getDeviceLevel();
        mSchedule.schedule(new Runnable() {
            @Override
            public void run() {
                mWorkerService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            listener.onFirstBatch();
                        } catch (Throwable e){
                            mErrorReporter.reportException(e);
                        }
                    }
                });
            }
        }, FIRST_BATCH_DELAY_SECONDS, TimeUnit.SECONDS);

        mSchedule.schedule(new Runnable() {
            @Override
            public void run() {
                mWorkerService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            listener.onSecondBatch();
                        } catch (Throwable e){
                            mErrorReporter.reportException(e);
                        }
                    }
                });
                // The poll loop is started from the second-batch timer, right after that batch is
                // queued, so the first poll comes about a minute later.
                startLooper();
            }
        }, TIMER_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    private void startLooper(){

        // Both conditions are checked once here; if polling is disabled by then or this is not the
        // main process, no poll loop is ever scheduled.
        if(!InnerHorn.needPoll){
            return ;
        }

        if(!ProcessUtils.isMainProcess(InnerHorn.context)){
            return ;
        }
        // Each one-minute tick, after an initial one-minute delay, only queues onPoll on the
        // worker thread.
        mSchedule.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                mWorkerService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            listener.onPoll();
                        } catch (Throwable e) {
                            mErrorReporter.reportException(e);
                        }
                    }
                });
            }
        }, 1, 1, TimeUnit.MINUTES);
    }
}
