/*
 * Detects main-thread stalls and turns them into ANR reports. A watchdog thread repeatedly posts a
 * counter-bumping runnable to the main looper and sleeps for the timeout. If the counter has not
 * moved, it queues a timestamped event; callers can also queue events that carry a trace file name
 * through onAnrEvent. A separate collector HandlerThread handles the events one at a time: it
 * polls the ActivityManager for this package's not-responding state, gathers environment data and
 * thread stacks, optionally parses the system trace file, drops near-duplicates and passes the
 * entity to the listener. start must run before any event is queued because it creates the
 * collector handler, and setRunning(false) ends both loops.
 */
package com.meituan.android.common.performance.statistics.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.android.common.performance.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class AnrWatchDog extends Thread {

    private static final String TAG = "AnrWatchDog";
    /**
     * Window for duplicate suppression: 60 * 60 * 1000 = 3,600,000 ms. A filtered repeat still
     * refreshes lastAnrTime, so the window slides forward while the same ANR keeps recurring.
     */
    private static final long VALIDATE_TIME = 60 * 60 * 1000L;// 一小时
    /**
     * Created in start and used by onAnrEvent. An event sent before start hits a null handler, and
     * the resulting exception is only recorded through storeCrash.
     */
    private HandlerThread collectHandlerThread;
    private Handler collectHandler;
    /**
     * Duplicate-filter state that is read and written only inside collectAnr, so it is confined to
     * the collector thread.
     */
    private long lastAnrTime;
    private boolean lastAnrHasTrace;
    private String lastAnrInfo;
    private Context context;
    public interface ANRListener {
        public void onAppNotResponding(AnrEntity entity);
    }

    /**
     * No-op listener used whenever no listener or a null one is set, so collectAnr can call the
     * listener without a null check.
     */
    private static final ANRListener DEFAULT_ANR_LISTENER = new ANRListener() {
        public void onAppNotResponding(AnrEntity entity) {};
    };

    private ANRListener _anrListener = DEFAULT_ANR_LISTENER;
    /**
     * Bound to the main looper, so _ticker runs on the UI thread and a blocked UI thread leaves
     * the tick unchanged.
     */
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());
    /**
     * In milliseconds, this is both the watchdog's sleep per round and the upper bound for polling
     * the process error state.
     */
    private final int _timeoutInterval;
    private boolean _ignoreDebugger = false;
    /**
     * Loop flag for run. After setRunning(false) clears it, the watchdog exits once its current
     * sleep ends.
     */
    private boolean isRunning = false;
    /**
     * Set on the reporting thread when a trace-carrying event is queued, and read by the
     * collector's polling loop to abandon the current poll. It is volatile because the writer and
     * reader are different threads.
     */
    private volatile boolean needBreak = false;

    public AnrWatchDog(final int timeoutInterval, Context ctx) {
        _timeoutInterval = timeoutInterval;
        context = ctx;
    }

    /**
     * Returns this for chaining; the null-returning catch path is reached only on an unexpected
     * Throwable.
     */
    public AnrWatchDog setANRListener(final ANRListener listener) {
        try {
            if (listener == null) {
                _anrListener = DEFAULT_ANR_LISTENER;
            } else {
                _anrListener = listener;
            }
        } catch (final Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return null;
        }
        return this;
    }

    public AnrWatchDog setIgnoreDebugger(final boolean ignoreDebugger) {
        try {
            _ignoreDebugger = ignoreDebugger;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return null;
        }
        return this;
    }

    @Override
    public synchronized void start() {
        try {
            // The flag is set and the collector thread created before super.start, so run sees a
            // true flag and onAnrEvent finds a handler from the first round.
            isRunning = true;
            collectHandlerThread = new HandlerThread("Anr Collecter");
            collectHandlerThread.start();
            collectHandler = new Handler(collectHandlerThread.getLooper()) {
                @Override
                public void handleMessage(final android.os.Message msg) {
                    try {
                        // Each message carries the detection time and the optional trace file name
                        // built by onAnrEvent.
                        final Pair<Long, String> timeStamp = (Pair<Long, String>) msg.obj;
                        collectAnr(timeStamp.first.longValue(), timeStamp.second);
                    } catch (final Throwable e) {
                        PerformanceManager.storeCrash(e, "perf", false);
                    }
                }
            };
            super.start();
        } catch (final Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Passing false quits the collector looper, so later messages are not handled; passing true
     * restarts nothing.
     */
    public void setRunning(final boolean running) {
        try {
            isRunning = running;
            if (collectHandlerThread != null && !isRunning) {
                collectHandlerThread.quit();
            }
        } catch (final Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void run() {
        try {
            LogUtil.d(TAG, "anr is running!!!!!");
            int tick;
            int lastIgnored = -1;
            while (isRunning && !isInterrupted()) {
                // The tick is captured before posting, so if the main thread runs _ticker during
                // the sleep, _tick differs at the check.
                tick = _tick;
                _uiHandler.post(_ticker);
                try {
                    // An interrupt during the sleep ends the thread at once instead of reporting.
                    Thread.sleep(_timeoutInterval);
                } catch (final InterruptedException e) {
                    return;
                }

                // if the main thread didn't react to our request
                LogUtil.d(TAG, "tick:  " + _tick + "and last:  " + tick);
                // An unchanged tick means the posted runnable did not run within _timeoutInterval.
                // Example: tick 7 is captured and the main thread is stuck, so after the sleep
                // _tick is still 7 and an event is queued. The stale ticker stays queued and bumps
                // the count once the main thread recovers.
                if (_tick == tick) {
                    // ignore the anr if debugger is connected (possibly at breakpoint)
                    if (_ignoreDebugger || !Debug.isDebuggerConnected()) {
                        onAnrEvent(null);
                    } else {
                        // lastIgnored limits the log to one line per stalled tick value while the
                        // debugger holds the main thread.
                        if (_tick != lastIgnored) {
                            LogUtil.e("ANRWatchdog", "An ANR was detected but ignored because the debugger is connected (you can prevent this with setIgnoreDebugger(true))");
                        }
                        lastIgnored = _tick;
                    }
                }
            }
        } catch (final Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Written only by _ticker on the main thread and read by the watchdog thread, hence volatile.
     */
    private volatile int _tick = 0;
    private final Runnable _ticker = new Runnable() {
        @Override
        public void run() {
            try {
                // The modulo wraps the counter before it can overflow: from Integer.MAX_VALUE - 1
                // the sum is MAX_VALUE, which becomes 0.
                _tick = (_tick + 1) % Integer.MAX_VALUE;
            } catch (final Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    };


    /**
     * Polls every 200 ms until getProcessesInErrorState returns a list. Returns null when there is
     * no context or ActivityManager, when a newer trace-carrying event sets needBreak, when the
     * query throws, or once more than _timeoutInterval ms have passed since polling began. With a
     * 5000 ms timeout that allows about 25 polls.
     */
    private List<ActivityManager.ProcessErrorStateInfo> getProcessErrorStateInfo() {

        try {
            if (context == null) {
                return null;
            }
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.ProcessErrorStateInfo> appProcessinfo = null;
            if (mActivityManager != null) {
                // 当查询不到anr的processInfo时候，需要不定时的重新查询
                long start = System.currentTimeMillis();
                while (appProcessinfo == null) {
                    if (needBreak) {
                        LogUtil.d(TAG, "新的anr来了，处理新的！！");
                        return null;
                    }
                    try {
                        Thread.sleep(200);
                        appProcessinfo = mActivityManager
                                .getProcessesInErrorState();
                    } catch (InterruptedException e) {
                        LogUtil.d(TAG, "InterruptedException" + e.getMessage());
                    } catch (Throwable ex) {
                        return null;
                    }
                    if (System.currentTimeMillis() - start > _timeoutInterval) {
                        LogUtil.d(TAG, "get processInfo 超时");
                        return null;
                    }
                }
            } else {
                LogUtil.d(TAG, "failed to get ActivityManager");
            }
            return appProcessinfo;
        }catch (final Throwable e){
            PerformanceManager.storeCrash(e,"perf",false);
            return null;
        }

    }

    /**
     * Queues collection of an ANR on the collector thread.
     * @param filePath name of a trace file under /data/anr, or empty when none is known
     */
    public void onAnrEvent(final String filePath) {
        try {
            if (_ignoreDebugger || !Debug.isDebuggerConnected()) {
                // Only events carrying a trace file name ask a running poll to stop, so the
                // collector moves on to the queued event that has a trace. Watchdog events pass
                // null and never interrupt.
                needBreak = !TextUtils.isEmpty(filePath);
                android.os.Message msg = android.os.Message.obtain();
                msg.obj = new Pair<Long, String>(System.currentTimeMillis(), filePath);
                // Messages are handled in order on the single collector thread, so collections
                // never overlap.
                collectHandler.sendMessage(msg);
            }
        } catch (final Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Runs one collection for a queued event and reports at most one entity per matching
     * not-responding entry.
     */
    private void collectAnr(final long timestamp, final String traceFilePath) {
        try {
            // Cleared first so that the flag raised by the event that started this collection does
            // not abort its own poll.
            needBreak = false;
            List<ActivityManager.ProcessErrorStateInfo> processInfos = getProcessErrorStateInfo();
            if (processInfos != null && processInfos.size() > 0) {
                for (ActivityManager.ProcessErrorStateInfo processInfo : processInfos) {
                    // Only entries in the not-responding condition are considered; other error
                    // states are skipped.
                    if (processInfo == null || processInfo.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        continue;
                    }
                    if (context == null ) {
                        return;
                    }
                    final String packageName = context.getPackageName();
                    // Only entries whose long message contains "ANR in <package>" are reported.
                    if (!TextUtils.isEmpty(processInfo.longMsg) && !TextUtils.isEmpty(packageName) && processInfo.longMsg.contains("ANR in " + packageName)) {
                        final Environment environment = PerformanceManager.getEnvironment();
                        if (environment == null) {
                            return;
                        }
                        AnrEntity anrEntity = new AnrEntity();
                        anrEntity.setGuid(UUID.randomUUID().toString());
                        anrEntity.setAnrVersion(environment.getAppVersion());
                        anrEntity.setActivity(processInfo.tag);
                        anrEntity.setTimestamp(timestamp);
                        anrEntity.setcActivity(ActivityUtil.getActions());
                        anrEntity.setErrorMsg(processInfo.longMsg);
                        anrEntity.setShortMst(processInfo.shortMsg);
                        anrEntity.setCh(environment.getCh());
                        anrEntity.setNet(environment.getNet());
                        anrEntity.setCity(environment.getCityId());
                        // Stacks are sampled now on the collector thread, after the poll, so they
                        // show threads as they are at collection time rather than at the moment
                        // the tick stalled.
                        setStackTrace(anrEntity);
                        // A repeat is dropped when it comes within an hour of the previous ANR,
                        // has the same main stack plus short message, and either the previous
                        // report had a trace or this one has none. Example: a trace-less ANR is
                        // reported at 0 min. The same ANR at 10 min is dropped and moves
                        // lastAnrTime to 10 min. The same ANR at 20 min with a trace file is
                        // reported, because the stored one had no trace.
                        if (timestamp - lastAnrTime < VALIDATE_TIME && TextUtils.equals(lastAnrInfo,
                                anrEntity.getMainThread() + anrEntity.getShortMst()) && (lastAnrHasTrace || TextUtils.isEmpty(traceFilePath))) {
                            LogUtil.d(TAG, "相同anr，过滤");
                            lastAnrTime = timestamp;
                            return;
                        }
                        // The key uses the live main-thread stack from setStackTrace and is
                        // computed before parseTraceFile may replace mainThread.
                        lastAnrInfo = anrEntity.getMainThread() + anrEntity.getShortMst();
                        lastAnrTime = timestamp;
                        if (!TextUtils.isEmpty(traceFilePath)) {
                            lastAnrHasTrace = true;
                            parseTraceFile(traceFilePath, anrEntity, packageName);
                        } else {
                            lastAnrHasTrace = false;
                        }
                        anrEntity.setUuid(environment.getUuid() == null ? "" : environment.getUuid());

                        // Called on the collector thread, once for each matching entry.
                        _anrListener.onAppNotResponding(anrEntity);
                    } else {
                        return;
                    }
                }
            }
        }catch (final Throwable e){
            PerformanceManager.storeCrash(e,"perf",false);
        }
    }

    /**
     * Fills the entity's main-thread and other-thread stacks from the live VM, writing each frame
     * as "at <frame>" on its own line. Failures in either half are swallowed, so one half cannot
     * prevent the other.
     */
    private void setStackTrace(AnrEntity anrEntity){
        try {
            Thread mainThread = Looper.getMainLooper().getThread();
            try {
                if (mainThread != null) {
                    final StackTraceElement[] mainStackTraceElements = mainThread.getStackTrace();
                    if (mainStackTraceElements != null && mainStackTraceElements.length > 0) {
                        StringBuilder mainThreadStackTrace = new StringBuilder();
                        for (int i = 0; i < mainStackTraceElements.length; i++) {
                            StackTraceElement element = mainStackTraceElements[i];
                            mainThreadStackTrace.append("at ").append(element.toString()).append('\n');
                        }
                        anrEntity.setMainThread(mainThreadStackTrace.toString());
                    }
                }
            } catch (final Throwable e) {
                //Just in case
            }

            StringBuilder sb = new StringBuilder();
            try {
                Map<Thread, StackTraceElement[]> allThreads = Thread.getAllStackTraces();
                //exclude main thread
                for (final Map.Entry<Thread, StackTraceElement[]> entry : allThreads.entrySet()) {
                    // The main thread is already recorded separately, and threads with empty
                    // stacks are left out entirely, header included.
                    if (entry.getKey() == mainThread) {
                        continue;
                    }
                    if (entry.getValue().length <= 0) {
                        continue;
                    }
                    // Each block starts with "#Thread" followed by the thread id, e.g.
                    // "#Thread12".
                    sb.append("#Thread").append(entry.getKey().getId()).append('\n');
                    StackTraceElement[] stackTraceElements = entry.getValue();
                    if (stackTraceElements != null && stackTraceElements.length > 0) {
                        for (int i = 0; i < stackTraceElements.length; i++) {
                            StackTraceElement element = stackTraceElements[i];
                            if (element != null) {
                                sb.append("at ").append(element.toString()).append('\n');
                            }
                        }
                    }
                }
                anrEntity.setOtherThread(sb.toString());

            }catch (final Throwable e){
            }
        } catch (final Throwable t) {
            PerformanceManager.storeCrash(t, "perf", false);
        }
    }

    /**
     * Reads the main thread's block from a trace file under /data/anr into the entity.
     *
     * @param traceFile file name relative to /data/anr
     */
    private void parseTraceFile(String traceFile,AnrEntity anrEntity,String packageName) {
        // Scans this process's section of the trace. Reading stops at a "cmd line:" line naming
        // another package or at a "----- end" marker. Lines before the "main" header are skipped,
        // and after it every non-empty line is kept. The first blank line ends the main stack,
        // whose text from the first "at " becomes mainThread, while later non-empty lines are
        // still added to traceFile.
        try {
            BufferedReader bufferedReader = null;
            String line;
            StringBuilder result = null;
            boolean isMainThread = true;
            try {
                // Names containing ".." are rejected. The resolved absolute path must also still
                // begin with /data/anr/ and point to an existing, readable file.
                if(traceFile.indexOf("..") != -1) {
                    LogUtil.d(TAG, "invalid path:" + traceFile);
                    return;
                }
                String location = "/data/anr/" + traceFile;
                File f = new File(location);
                if (!f.getAbsolutePath().startsWith("/data/anr/") || !f.exists() || !f.canRead()) {
                    LogUtil.d(TAG, "invalid path:" + traceFile);
                    return;
                }
                bufferedReader = new BufferedReader(new FileReader(f));
                // Matches a thread header line that begins with "main" in double quotes followed
                // by a space.
                Pattern pattern = Pattern.compile("^\"main\" .*$");
                while ((line = bufferedReader.readLine()) != null) {
                    // A cmd line header for a different process ends the scan, so threads of other
                    // processes are never read.
                    if (line.toLowerCase().contains("cmd line: ")
                            && !line.toLowerCase().contains("cmd line: " + packageName)){
                        break;
                    }
                    if (line.contains("----- end")) {
                        break;
                    }
                    if (result == null) {
                        if (pattern.matcher(line).matches()) {
                            result = new StringBuilder();
                            result.append(line).append('\n');
                        }
                        continue;
                    }
                    if(!"".equals(line)) {
                        result.append(line).append('\n');
                    }else{
                        // Only the first blank line after the header is used; the flag keeps later
                        // blank lines from overwriting mainThread.
                        if(isMainThread){
                            String thread = result.toString();
                            int start = thread.indexOf("at ");
                            anrEntity.setMainThread(thread.substring(start));
                            isMainThread = false;
                        }
                    }
                }
                // If no main header was found before a stop condition, traceFile is left
                // untouched.
                if (result != null) {
                    anrEntity.setTraceFile(result.toString().trim());
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, e.getMessage());
            } finally {
                // The reader is closed whether reading ended normally or threw.
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (Throwable ex) {
                    LogUtil.e(TAG, ex.getMessage());
                }
            }
        } catch (Throwable t) {
            PerformanceManager.storeCrash(t, "perf", false);
        }
    }


}
