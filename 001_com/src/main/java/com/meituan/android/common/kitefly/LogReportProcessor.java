/*
 * Sends each incoming log either to immediate reporting or into the shared LogPool for merged,
 * delayed sending. When merging is off in TypeConfig, or the log carries envMaps, process reports
 * it at once through reportQuickly. Otherwise the log goes into the pool and, if no drain is
 * pending, a task is posted on the handler's thread to run one second later. That task hands every
 * pooled list to LogBatchProcessor, empties the pool and wakes producers blocked on
 * LogPool.isRunning.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.os.Handler;

import com.meituan.android.common.kitefly.utils.Logw;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

/**
 * 用于处理上报的日志，由Handler进行调度
 */
public class LogReportProcessor extends LogProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LogReportProcessor(Context context, LogCacher logCacher, LogUploader logUploader) {
        super(context, logCacher, logUploader);
        Object[] os = {context, logCacher, logUploader};
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "5ee83c84c7b3259ebfbdf9be44a0878e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "5ee83c84c7b3259ebfbdf9be44a0878e");
            return;
        }
        // The batch processor shares the cacher and uploader passed to the base class.
        logBatchProcessor = new LogBatchProcessor(context, logCacher, logUploader);
        // The thread is started before getLooper is read, so the Handler is bound to that thread's
        // looper.
        mLogThread.start();
        handler = new Handler(mLogThread.getLooper());
    }

    @Override
    public boolean process(final Log log) {
        Object[] os = {log};
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "12750719f877a47179feb05eb934887d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "12750719f877a47179feb05eb934887d");
        }
        // A one-element array lets the anonymous Runnable below assign the result, which a plain
        // local variable could not.
        final boolean[] result = {false};
        try {
            registerApplicationCallback(mContext);
            registerAnrListener();
            //1.首先检查是否使用了聚合上报逻辑
            //2.配置项中不允许聚合或者日志带有envMaps，直接按照实效上报处理，并直接返回
            if (!(TypeConfig.configBean != null && TypeConfig.configBean.merge_log) || log.envMaps != null) {
                synchronized (LogPool.isRunning) {
                    // processCount is also updated by the drain task, so this increment takes the
                    // same lock.
                    Logw.i("FLY_DEBUG", "batch report count " + (++processCount));
                }
                result[0] = reportQuickly(log);
                return result[0];
            }
            //使用了聚合日志，那么按照聚合逻辑处理并且返回。
            Logw.i("FLY_DEBUG", "use merge: " + TypeConfig.configBean.merge_log);
            //如果日志池正在处理部分日志，那么当前日志会被阻塞
            synchronized (LogPool.isRunning) {
                // A caller that arrives during a drain waits here until the drain calls notifyAll;
                // wait releases the monitor so the drain can take it.
                if (LogPool.isRunning.get()) {
                    LogPool.isRunning.wait();
                }
                Logw.i("FLY_DEBUG", "msg:enter log pool");
                result[0] = LogPool.addLog(log);
            }
            // Only the first log after a drain posts a task; logs that arrive in the next second
            // join the pool and go out with that same task. For example, three logs with one key
            // at 0, 200 and 500 ms produce one task at about 1000 ms, which sends one list of
            // three and adds 3 to processCount.
            if (LogPool.isNeedPostTask.get()) {
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        Object[] runArgs = new Object[0];
                        if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "b61baaeddec76e2e0ec240f5fd5ed48f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "b61baaeddec76e2e0ec240f5fd5ed48f");
                            return;
                        }
                        // The flag is raised before the lock is taken, so callers that get the
                        // lock next see it and wait instead of adding to a pool that is being
                        // sent.
                        LogPool.isRunning.set(true);
                        Logw.i("FLY_DEBUG", "msg:enter log batch");
                        synchronized (LogPool.isRunning) {
                            for (Map.Entry<String, List<Log>> entry : LogPool.concurrentHashMap.entrySet()) {
                                Logw.i("FLY_DEBUG", "LogProcessor log size " + entry.getValue().size() + " map size " + LogPool.concurrentHashMap.size());
                                List<Log> logs = entry.getValue();
                                processCount += logs.size();
                                Logw.i("FLY_DEBUG", "batch report count " + processCount);
                                result[0] = logBatchProcessor.process(logs);
                            }
                            // Clearing the pool and resetting both flags happen under the lock, so
                            // a woken caller sees an empty pool and can post a fresh task.
                            LogPool.clear();
                            LogPool.isRunning.set(false);
                            LogPool.isNeedPostTask.set(true);
                            LogPool.isRunning.notifyAll();
                        }
                    }
                }, 1000);
                LogPool.isNeedPostTask.set(false);
            }
        } catch (Throwable e) {
            // Failures, including an interrupt during wait, are reported through reportSelf and
            // give a false result.
            reportSelf(e);
            return false;
        }
        return result[0];
    }
}
