/*
 * Runs registered listeners on one background thread about once a second until no listeners
 * remain. add queues a listener, skipping duplicates, and judgeStart creates or revives the loop
 * thread. run calls each listener's onExecute, drops listeners whose needExecuteNext is false, and
 * then calls judgeStop, which clears the running flag once the queue is empty. keepRunning,
 * judgeStart and judgeStop are synchronized on the instance, so a restart and the loop's exit
 * check see one consistent mThread and flag.
 */
package com.meituan.android.common.performance.thread;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.utils.LogUtil;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 请注意这里的业务是通过轮训的方式实现的。应谨慎添加新的业务逻辑。
 */
public class MonitorThreadM extends IRunnable {
    public static final String TAG = "MonitorThread";
    private static volatile MonitorThreadM mInstance;
    /**
     * LinkedBlockingDeque gives a weakly consistent iterator, so run can walk the queue while add
     * and remove change it from other threads, and iterator.remove is supported.
     */
    private BlockingQueue<MonitorListener> mMonitorListeners = new LinkedBlockingDeque<MonitorListener>();
    /**
     * Holds the current loop thread, or null after the loop has exited through keepRunning.
     */
    private Thread mThread;

    public static MonitorThreadM getInstance() {
        if (mInstance == null) {
            synchronized (MonitorThreadM.class) {
                if (mInstance == null) {
                    mInstance = new MonitorThreadM();
                }
            }
        }
        return mInstance;
    }

    /**
     * Makes a new thread only when none exists or the last one has left its loop. It starts the
     * thread only if that thread is not alive; otherwise it keeps the live loop running.
     */
    public synchronized void judgeStart() {
        try {
            if(mThread == null || !mThread.isAlive()) {
                mThread = new Thread(this);
            }
            if(!mThread.isAlive()) {
                mThread.start();
            } else {
                mIsRunning = true;
            }
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    public void add(MonitorListener monitorListener) {
        try {
            // Duplicates are judged by equals. add does not start the loop, so judgeStart must
            // also be called.
            if (!mMonitorListeners.contains(monitorListener)) {
                mMonitorListeners.add(monitorListener);
            }
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    @Override
    public void run() {
        try {
            super.run();
            // The flag is read at the top of each pass, so a stop set by judgeStop only takes
            // effect after the following sleep.
            while (keepRunning()) {
                try {
                    long now = System.currentTimeMillis();
                    MonitorListener monitorListener;
                    Iterator<MonitorListener> iterator = mMonitorListeners.iterator();
                    while (iterator.hasNext()) {
                        monitorListener = iterator.next();
                        // The boolean that onExecute returns is ignored here; only needExecuteNext
                        // decides whether the listener stays.
                        monitorListener.onExecute();
                        if (!monitorListener.needExecuteNext()) {
                            iterator.remove();
                        }
                    }
                    // When the last listener has just been removed, this clears the flag and the
                    // loop exits at its next check.
                    judgeStop();

                    long intervel = System.currentTimeMillis() - now;
                    // Keeps passes about one second apart: a pass taking 200 ms sleeps 800 ms. If
                    // a pass takes over 1000 ms the argument is negative, sleep throws
                    // IllegalArgumentException, the inner catch logs it, and the next pass starts
                    // at once.
                    Thread.sleep(1000 - intervel);

                } catch (Throwable e) {
                    LogUtil.e(TAG, "MonitorThread - run : " + e.getMessage(), e);
                }
            }
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    private synchronized boolean keepRunning() {
        // Only the thread that mThread points to clears it, which lets judgeStart build a new
        // thread on its next call.
        if (!mIsRunning && mThread == Thread.currentThread()) {
            mThread = null;
        }
        return mIsRunning;
    }

    public void remove(MonitorListener monitorListener) {
        try {
            mMonitorListeners.remove(monitorListener);
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    public synchronized void judgeStop() {
        try {
            if(mMonitorListeners == null || mMonitorListeners.size() == 0) {
                mIsRunning = false;
            }
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    /**
     * run calls onExecute once per pass and then asks needExecuteNext; false removes the listener
     * after that call.
     */
    public interface MonitorListener{
        boolean needExecuteNext();
        boolean onExecute();
    }
}
