/*
 * Samples this process's per-thread CPU time (jiffies) from /proc on each handleDataInterval call
 * and diffs it against the previous sample. When one thread name takes more than half of a busy
 * interval, it builds a text report and sends it through a real-time log and a local battery
 * report. ProcessInfo lists thread ids and reads their stat files, JiffiesSnapshot turns those
 * readings into cumulative counts, and its diffFrom yields per-thread deltas sorted largest first.
 * The first call only stores a baseline; each later call compares with the one before. Per-thread
 * costs fed in through recordThreadCost accumulate under a shared lock, supply the top three
 * entries of a report, and are cleared after every interval.
 */
package com.sankuai.battery.feature;

import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.helpers.UserActionsProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.snare.l;
import com.sankuai.battery.core.BatteryMonitor;
import com.sankuai.battery.report.BatteryReportUtils;
import com.sankuai.battery.utils.ProcStatParser;
import com.sankuai.common.utils.ProcessUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class JiffiesMonitorFeature implements Feature {
    /**
     * Number of processors the runtime reports, read once when the class loads; used only to size
     * maxThreads.
     */
    private static final int cpuCount;
    /**
     * Processor count clamped to the range 4 to 10, so 2 cores give 4, 8 give 8 and 16 give 10.
     */
    private static final int maxThreads;
    /**
     * Full text of the most recent report, kept so getLastTrace can return it; null until the
     * first report is built.
     */
    private String lastTrace;
    /**
     * True while the next background interval should stamp backgroundStartTime; cleared after
     * stamping and set again only by resetStartTime.
     */
    private volatile boolean needStartTime = true;
    /**
     * Background flag from the latest handleDataInterval call, read while the report is built and
     * its fields filled.
     */
    private volatile boolean inBackground;
    /**
     * Wall-clock millis when the current background spell began; background reports print it and
     * the seconds elapsed since it.
     */
    private long backgroundStartTime;
    /**
     * Snapshot from the previous interval; null before the first call, which makes that call only
     * a baseline.
     */
    private JiffiesSnapshot lastSnapshot;
    /**
     * Number of reports built since creation or the last setReportCount call; incremented after
     * each report is sent.
     */
    private int reportCount;
    /**
     * Last string game id seen in a thread's extra info; it is not cleared, so it stays on later
     * reports until another string value replaces it.
     */
    private String mgcGameId;
    /**
     * Costs per thread name gathered by recordThreadCost during one interval; emptied at the end
     * of every handleDataInterval call.
     */
    private ConcurrentHashMap<String, ThreadCost> threadCosts =
            new ConcurrentHashMap<String, ThreadCost>();
    /**
     * Guards the check-then-update in recordThreadCost, the ranking in selectTopThreads and the
     * clearing of threadCosts, which the concurrent map alone does not make atomic as a group.
     */
    private final Object lock = new Object();
    /**
     * Up to three highest-CPU entries chosen for the current report and printed at its end.
     */
    private List<ThreadCost> topThreads = new ArrayList<ThreadCost>();
    /**
     * Name of the thread with the highest recorded CPU cost at the last selection; sent with each
     * report and left unchanged when nothing is selected.
     */
    private String exceptionThread = "";

    static {
        com.meituan.android.paladin.b.c(5377654038043389031L);
        cpuCount = Runtime.getRuntime().availableProcessors();
        maxThreads = Math.max(4, Math.min(cpuCount, 10));
    }

    /**
     * Asks the monitor callback for extra data about a thread, keeps any string game id for later
     * reports, and appends the data as JSON capped at 5120 characters; a null or empty map adds
     * nothing. Example: a 7000-character JSON string is cut to its first 5120 characters.
     */
    private void appendThreadExtraInfo(StringBuilder logBuilder, String threadName) {
        Map<String, Object> threadExtraInfo =
                BatteryMonitor.callback.getExtraInfo("mobile.battery.cpu.exception", threadName);
        if (threadExtraInfo == null || threadExtraInfo.isEmpty()) {
            return;
        }
        final String gameId = "mgcGameId";
        Object gameIdObj = threadExtraInfo.get(gameId);
        if (gameIdObj instanceof String) {
            mgcGameId = (String) gameIdObj;
        }
        JSONObject extraInfoJson = new JSONObject(threadExtraInfo);
        if (extraInfoJson.length() > 0) {
            String extraInfo = extraInfoJson.toString();
            if (extraInfo.length() >= 5 * 1024) {
                extraInfo = extraInfo.substring(0, 5 * 1024);
            }
            logBuilder.append("threadExtraInfo: ");
            logBuilder.append(extraInfo);
            logBuilder.append('\n');
        }
    }

    /**
     * Sends one report two ways: a real-time log carrying app, device and page context, then a
     * smaller local map passed to BatteryReportUtils along with the per-thread JSON. It returns
     * without sending if the message is empty or no metrics manager is available. Each call draws
     * a fresh random guid, so each report gets its own.
     */
    private void reportException(String message, JSONObject threadExtraInfo) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        com.meituan.metrics.h metricsManager = Metrics.h();
        if (metricsManager == null) {
            return;
        }
        String token = metricsManager.h();
        Log.Builder builder = new Log.Builder(message);
        builder.tag("generalException");
        // optional goes to the real-time log; optionalLocal is the smaller set for the local
        // battery report and gets most of its keys after the log is sent.
        final Map<String, Object> optional = new HashMap<>();
        final HashMap<String, Object> optionalLocal = new HashMap<>();
        optional.put("token", token);
        optional.put("platform", metricsManager.b_3);
        optional.put("generalExcType", "mobile.battery.cpu.exception");
        optional.put("appVersion", Internal.getAppEnvironment().getAppVersion());
        optional.put("os", metricsManager.b_3);
        optional.put("osVersion", metricsManager.c);
        optional.put("sdkVersion", metricsManager.d);
        optional.put("apkHash", metricsManager.a());
        optional.put("buildVersion", metricsManager.b());
        optional.put("guid", UUID.randomUUID().toString());
        optional.put("lastPage", AppBus.getInstance().getCurrentPageName());
        optional.put("appStore", metricsManager.c());
        optional.put("city", String.valueOf(metricsManager.d()));
        optional.put("uuid", metricsManager.i());
        optional.put("isOnBackground", inBackground);
        // The game id is attached only once some thread's extra info has supplied a string value
        // for it.
        if (!TextUtils.isEmpty(mgcGameId)) {
            optional.put("mgcGameId", mgcGameId);
            optionalLocal.put("mgcGameId", mgcGameId);
        }

        // The page stack is read once and reused in both maps so the two reports carry the same
        // value.
        String pageStack = UserActionsProvider.getInstance().getActions(true);
        optional.put("pageStack", pageStack);
        optional.put("exceptionThread", exceptionThread);
        builder.lv4LocalStatus(true);
        builder.reportChannel("c14");
        builder.optional(optional);
        builder.token(token);
        Babel.logRT(builder.build());

        optionalLocal.put("lastPage", AppBus.getInstance().getCurrentPageName());
        optionalLocal.put("isOnBackground", inBackground);
        optionalLocal.put("pageStack", pageStack);
        optionalLocal.put("exceptionThread", exceptionThread);
        optionalLocal.put("time", TimeUtil.formatTimeStamp(System.currentTimeMillis()));
        BatteryReportUtils.reportCpuException(optionalLocal, threadExtraInfo.toString());
    }

    /**
     * A reading of the current process: pid, name, thread list and, once loadStat runs, its total
     * jiffies from /proc/<pid>/stat.
     */
    public static class ProcessInfo {
        int pid;
        String processName;
        public long cpuTime;
        long uptimeMillis;
        long wallTimeMillis;
        List<ThreadInfo> threads = Collections.emptyList();

        /**
         * Records pid, process name, the thread ids under /proc/<pid>/task and both clocks; it
         * reads no CPU time, so cpuTime stays 0 and each ThreadInfo holds only pid and tid until
         * loadStat is called.
         */
        static ProcessInfo capture() {
            ProcessInfo processInfo = new ProcessInfo();
            processInfo.pid = android.os.Process.myPid();
            processInfo.processName = ProcessUtils.getCurrentProcessName();
            processInfo.threads = ThreadInfo.listThreads(processInfo.pid);
            processInfo.uptimeMillis = SystemClock.uptimeMillis();
            processInfo.wallTimeMillis = System.currentTimeMillis();
            return processInfo;
        }

        /**
         * Replaces processName with the stat file's command name and sets cpuTime from its
         * jiffies; a null parse result becomes an IOException naming the path.
         */
        public void loadStat() throws IOException {
            ProcStatParser.ProcStat stat = ProcStatParser.readProcessStat(pid);
            if (stat == null) {
                throw new IOException("ProcessInfo loadProcStat fail, stat is null, path: /proc/"
                        + pid + "/stat");
            }
            this.processName = stat.comm;
            this.cpuTime = stat.getJiffies();
        }

        @Override
        @NonNull
        public String toString() {
            return "process:" + processName + "(" + pid + ") thread size:" + threads.size();
        }

        /**
         * One thread of the process; name, state and cpuTime are filled only by loadStat.
         */
        public static class ThreadInfo {
            public int pid;
            public int tid;
            public String threadName;
            public String threadStat;
            public long cpuTime;

            private static ThreadInfo create(int pid, int tid) {
                ThreadInfo threadInfo = new ThreadInfo();
                threadInfo.pid = pid;
                threadInfo.tid = tid;
                return threadInfo;
            }

            /**
             * Each numeric directory name under /proc/<pid>/task is taken as a thread id.
             * Non-directories are skipped, names that fail to parse are logged and skipped, and a
             * missing or unlistable directory gives an empty list rather than an exception.
             */
            private static List<ThreadInfo> listThreads(final int pid) {
                List<ThreadInfo> threadInfoList;
                String path = "/proc/" + pid + "/task/";
                final File proThreadDir = new File(path);
                try {
                    if (proThreadDir.isDirectory()) {
                        File[] dirs = proThreadDir.listFiles();
                        if (dirs == null) {
                            return Collections.emptyList();
                        }
                        threadInfoList = new ArrayList<>(dirs.length);
                        for (File dir : dirs) {
                            if (!dir.isDirectory()) {
                                continue;
                            }
                            try {
                                ThreadInfo info = create(pid, Integer.parseInt(dir.getName()));
                                threadInfoList.add(info);
                            } catch (Exception e) {
                                XLog.d("JiffiesMonitorFeature", "parseThreadsInfo fileName:",
                                        dir.getName(), "，error:", e.getLocalizedMessage());
                            }
                        }
                        return threadInfoList;
                    }
                } catch (Exception e) {
                    XLog.d("JiffiesMonitorFeature", "parseThreadsInfo list thread dir error:",
                            e.getLocalizedMessage());
                }
                return Collections.emptyList();
            }

            /**
             * Reads /proc/<pid>/task/<tid>/stat; a null stat or empty command name throws
             * IOException, which fromThread turns into a null entry and an invalid snapshot.
             */
            public void loadStat() throws IOException {
                ProcStatParser.ProcStat stat = ProcStatParser.readThreadStat(pid, tid);
                if (stat == null || TextUtils.isEmpty(stat.comm)) {
                    throw new IOException(
                            "ThreadInfo loadProcStat fail, "
                                    + (stat == null ? "stat is null" : "stat.comm is null")
                                    + ", path: /proc/" + pid + "/task/" + tid + "/stat");
                }
                this.threadName = stat.comm;
                this.threadStat = stat.state;
                this.cpuTime = stat.getJiffies();
            }

            @NonNull
            @Override
            public String toString() {
                return "thread:" + threadName + "(" + tid + ") " + cpuTime;
            }
        }
    }

    /**
     * Writes the report body for the interval. The thread list arrives sorted by jiffies, largest
     * first, so the first indexes are the busiest threads; each one with a trace gets a text block
     * in logBuilder and a JSON entry in threadExtraInfo keyed by its loop index. Threads without a
     * trace are skipped but still use up an index.
     */
    private void calculateCpuUsage(JiffiesSnapshot.Values.ListValue<JiffiesSnapshot.ThreadJiffies> threads,
                                   long totalJiffiesNum, StringBuilder logBuilder, long diffTime,
                                   JSONObject threadExtraInfo) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00%");
        // Trace text is fetched once per report and split into blocks keyed by thread id, so the
        // lookups below use the tid as a string.
        HashMap<String, String> traceInfoMap =
                parseTraceMap(l.l().h());

        // examines at most maxThreads + 1 threads, whether or not they have a trace
        for (int i = 0; i < threads.getList().size() && i <= maxThreads; i++) {
            try {
                JiffiesSnapshot.ThreadJiffies threadJiffies = threads.getList().get(i);
                String threadName = threadJiffies.threadName;
                int tid = threadJiffies.tid;
                String threadStat = threadJiffies.threadStat;
                Long threadJiffiesNum = threadJiffies.get();
                String traceInfo = traceInfoMap.get(String.valueOf(tid));
                // A thread whose tid has no trace block gets no entry at all, neither text nor
                // JSON.
                if (TextUtils.isEmpty(traceInfo)) {
                    continue;
                }
                // Share of the interval's total, e.g. 4500 of 9000 jiffies gives 0.5, which the
                // format prints as 50.00%.
                double cpuPercent = (float)threadJiffiesNum / (float)totalJiffiesNum;
                String result = decimalFormat.format(cpuPercent);
                // Only when the busiest thread has a trace does the report open with that trace,
                // stripped of its native: markers, ahead of the traceInfo heading; the same
                // stripped text is printed again in that thread's own entry.
                if (i == 0) {
                    if (traceInfo.contains("native:")) {
                        traceInfo = traceInfo.replaceAll("native:", "");
                    }
                    logBuilder.append(traceInfo);
                    logBuilder.append("\n")
                            .append("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---")
                            .append("\n");
                    logBuilder.append("traceInfo: ").append('\n');
                }
                logBuilder.append("threadName: ").append(threadName).append('\n');
                logBuilder.append("threadStat: ").append(threadStat).append('\n');
                logBuilder.append("threadId: ").append(tid).append('\n');
                logBuilder.append("threadJiffiesPercent: ").append(result).append('\n');
                logBuilder.append("threadJiffies: ").append(threadJiffiesNum).append('\n');
                logBuilder.append("totalJiffies: ").append(totalJiffiesNum).append('\n');
                // Background reports add the spell's start millis and how many whole seconds it
                // has lasted, e.g. 95500 ms gives 95.
                if (inBackground) {
                    logBuilder.append("startBgTime: ").append(backgroundStartTime).append('\n');
                    long now = System.currentTimeMillis();
                    logBuilder.append("exceptionTime: ").append((now - backgroundStartTime) / 1000).append('\n');
                }
                // May also update mgcGameId, which reportException reads afterwards.
                appendThreadExtraInfo(logBuilder, threadName);
                logBuilder.append("diffTime: ").append(diffTime / 1000).append(" S").append('\n');
                logBuilder.append("trace: ").append('\n');
                logBuilder.append(traceInfo).append('\n');
                logBuilder.append("\n")
                        .append("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---")
                        .append("\n");// trace结束

                try {
                    JSONObject threadJson = new JSONObject();
                    threadJson.put("threadName", threadName);
                    threadJson.put("threadStat", threadStat);
                    threadJson.put("threadId", tid);
                    // Percent rounded to two decimals: 0.123456 becomes round(1234.56) / 100.0 =
                    // 12.35.
                    double roundValue = Math.round(cpuPercent * 10000) / 100.0;
                    threadJson.put("threadJiffiesPercent", roundValue);
                    threadJson.put("threadJiffies", threadJiffiesNum);
                    threadJson.put("totalJiffies", totalJiffiesNum);
                    threadJson.put("diffTime", diffTime / 1000);
                    // Keys are loop indexes as strings, so skipped threads leave gaps such as 0,
                    // 2, 3.
                    threadExtraInfo.put(String.valueOf(i), threadJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // The top recorded costs are listed only when some thread entry was written;
        // handleDataInterval fills topThreads just before calling this method.
        if (logBuilder.length() != 0) {
            for (int m = 0; m < topThreads.size(); m++) {
                ThreadCost threadCost = topThreads.get(m);
                logBuilder.append("exceptionThreadName: ");
                logBuilder.append(threadCost.threadName);
                logBuilder.append('\n');
                logBuilder.append("exceptionThreadCpuCost: ");
                logBuilder.append(threadCost.cpuCost);
                logBuilder.append('\n');
                logBuilder.append("exceptionThreadCost: ");
                logBuilder.append(threadCost.cost);
                logBuilder.append('\n');
            }
        } else {
            XLog.e("JiffiesMonitorFeature", "calculateCpuUsage: log no message");
        }
        // The time line is appended in both branches, so the message handed to reportException
        // always holds at least this line.
        long nowTime = System.currentTimeMillis();
        logBuilder.append("time: ").append(TimeUtil.formatTimeStamp(nowTime)).append("\n")
                .append("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---")
                .append("\n");
    }

    /**
     * Groups trimmed non-empty lines into blocks separated by blank lines, joins each block's
     * lines with \r\n, and maps the block's sysTid to it. Blocks without a sysTid share the
     * empty-string key, and a later block with the same key replaces an earlier one. Null or empty
     * input gives an empty map.
     */
    private HashMap<String, String> parseTraceMap(String traceOriginInfo) {
        HashMap<String, String> traceMap = new HashMap<>();
        if (TextUtils.isEmpty(traceOriginInfo)) {
            return traceMap;
        }
        // The limit of -1 keeps trailing empty strings. Text that ends in a line break therefore
        // flushes its last block, while a last block with no blank or empty line after it is
        // stored after the loop.
        String[] itemList = traceOriginInfo.split("\\r?\\n", -1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < itemList.length; i++) {
            String curLine = itemList[i].trim();
            if (!TextUtils.isEmpty(curLine)) {
                builder.append(curLine).append("\r\n");
                continue;
            }
            String traceInfo = builder.toString();
            // Consecutive blank lines find an empty builder and store nothing.
            if (!TextUtils.isEmpty(traceInfo)) {
                traceMap.put(parseSysTid(traceInfo), traceInfo);
                builder = new StringBuilder();
            }
        }
        String lastTraceInfo = builder.toString();
        if (!TextUtils.isEmpty(lastTraceInfo)) {
            traceMap.put(parseSysTid(lastTraceInfo), lastTraceInfo);
        }
        return traceMap;
    }

    /**
     * Ranks the interval's recorded costs by cpuCost, highest first, and copies out up to three,
     * so the report keeps its values after threadCosts is cleared. The highest one's name becomes
     * exceptionThread. Below API level 24 nothing is ranked and an empty list comes back. The
     * caller holds lock.
     */
    private List<ThreadCost> selectTopThreads() {
        List<ThreadCost> values = new ArrayList<>();
        PriorityQueue<Map.Entry<String, ThreadCost>> queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            queue = new PriorityQueue<>((e1, e2) -> JiffiesMonitorFeature.compareByCpu(e1, e2));

            queue.addAll(threadCosts.entrySet());
            // poll returns null once the queue runs out, so fewer than three recorded threads just
            // give a shorter list.
            for (int i = 0; i < 3; i++) {
                Map.Entry<String, ThreadCost> entry = queue.poll();
                if (entry != null) {
                    if (i == 0) {
                        exceptionThread = entry.getValue().threadName;
                    }
                    ThreadCost threadCost = new ThreadCost(entry.getValue().threadName,
                            entry.getValue().cpuCost, entry.getValue().cost);
                    values.add(threadCost);
                }
            }
        }
        return values;
    }

    /**
     * True when the interval had at least 9000 jiffies and one thread name accounts for more than
     * half of them, with threads sharing a name summed first. Example: total 10000 with two
     * threads named pool at 3000 and 2500 gives 5500 > 5000, so true, though neither alone passes.
     */
    private boolean isCpuOverThreshold(JiffiesSnapshot.Values.ListValue<JiffiesSnapshot.ThreadJiffies> threadList,
                                       long totalJiffies) {

        if (totalJiffies < 9000) {
            return false;
        }
        long maxJiffies = 0L;
        final HashMap<String, Long> cpuJiffiesMap = new HashMap<>();
        for (int i = 0; i < threadList.getList().size(); i++) {
            JiffiesSnapshot.ThreadJiffies threadJiffies = threadList.getList().get(i);
            String threadName = threadJiffies.threadName;
            Long jiffies = threadJiffies.get();

            // Unnamed threads and null counts stay out of the per-name sums but are still part of
            // the total passed in.
            if (TextUtils.isEmpty(threadName) || jiffies == null) {
                continue;
            }
            if (cpuJiffiesMap.containsKey(threadName)) {
                Long value = cpuJiffiesMap.get(threadName);
                if (value != null) {
                    value += jiffies;
                    cpuJiffiesMap.put(threadName, value);
                    if (value > maxJiffies) {
                        maxJiffies = value;
                    }
                }
            } else {
                cpuJiffiesMap.put(threadName, jiffies);
                if (jiffies > maxJiffies) {
                    maxJiffies = jiffies;
                }
            }
        }
        return maxJiffies > totalJiffies * 0.5;
    }

    /**
     * Returns the digits after the first sysTid= in the text, where one or more equals signs are
     * accepted, or an empty string when there is no match; e.g. sysTid=1234 gives 1234.
     */
    public String parseSysTid(String traceInfo) {
        String sysTidFrag = "sysTid=+(\\d+)";
        Pattern pattern = Pattern.compile(sysTidFrag);
        Matcher matcher = pattern.matcher(traceInfo);
        if (matcher.find() && matcher.groupCount() >= 1) {
            return matcher.group(1);
        }
        return "";
    }

    @Override
    public void turnOnHook() {
        // Only prints a marker line; nothing is installed here.
        System.out.println("JiffiesMonitorFeatureonTurnOnHook: JiffiesMonitorFeature");
    }

    @Override
    public boolean isEnabled() {
        // Reports the feature as disabled whatever the configuration.
        return false;
    }

    @Override
    public void onConfigChanged(HashMap<String, Object> configs) {
    }

    /**
     * Runs one sampling interval. The background flag is stored and the spell's start time stamped
     * once, then a new snapshot is compared with the previous one. If one thread name used over
     * half of at least 9000 jiffies, the top recorded costs are chosen, the report is built and
     * sent, and the count rises. Either way the new snapshot becomes the baseline and recorded
     * costs are cleared, so each report covers only the interval just ended.
     */
    public void handleDataInterval(boolean inBackground) {
        this.inBackground = inBackground;
        if (this.inBackground) {
            // needStartTime keeps the first background timestamp across repeated background calls;
            // only resetStartTime allows a new stamp.
            if (needStartTime) {
                backgroundStartTime = System.currentTimeMillis();
                needStartTime = false;
            }
        }
        JiffiesSnapshot currentSnapshot = this.currentSnapshot();
        if (lastSnapshot != null) {
            // elapsed is the time between the two snapshots and is printed in whole seconds.
            Snapshot.Diff<JiffiesSnapshot> thisSnapshotDiff = currentSnapshot.diffFrom(lastSnapshot);
            JiffiesSnapshot snapshot = thisSnapshotDiff.result;
            JiffiesSnapshot.Values.ListValue<JiffiesSnapshot.ThreadJiffies> threads =
                    snapshot.threads;
            long totalJiffiesNum = snapshot.totalJiffies.get();
            if (isCpuOverThreshold(threads, totalJiffiesNum)) {
                XLog.d("JiffiesMonitorFeature", "handleDataInterval 命中抓取trace");
                StringBuilder log = new StringBuilder();
                long diffTime = thisSnapshotDiff.elapsed;
                // Ranking under lock keeps recordThreadCost from changing entries while they are
                // copied.
                synchronized (lock) {
                    topThreads = selectTopThreads();
                }
                JSONObject threadExtraInfo = new JSONObject();
                calculateCpuUsage(threads, totalJiffiesNum, log, diffTime, threadExtraInfo);
                String message = log.toString();
                reportException(message, threadExtraInfo);
                lastTrace = message;
                reportCount++;
            }
        }
        // Set outside the threshold branch so the next diff covers only the following interval
        // even when nothing was reported.
        lastSnapshot = currentSnapshot;
        synchronized (lock) {
            threadCosts.clear();
        }
    }

    /**
     * Passes false, so the total jiffies are the sum of readable thread counts rather than the
     * process stat value.
     */
    public JiffiesSnapshot currentSnapshot() {
        ProcessInfo processInfo = ProcessInfo.capture();
        return JiffiesSnapshot.capture(processInfo, false);
    }

    public String getLastTrace() {
        return lastTrace;
    }

    public int getReportCount() {
        return reportCount;
    }

    /**
     * Lets the next background interval stamp a new backgroundStartTime.
     */
    public void resetStartTime() {
        needStartTime = true;
    }

    /**
     * Adds a cost sample to the running totals for the thread name, under lock because the
     * contains-then-update pair must happen as one step. Example: (io, 5, 20) then (io, 3, 10)
     * leave cpuCost 8 and cost 30 until the interval ends.
     */
    public void recordThreadCost(String threadName, long cpuTimeCost, long timeCost) {
        synchronized (lock) {
            if (threadCosts.containsKey(threadName)) {
                ThreadCost precost = threadCosts.get(threadName);
                if (precost != null) {
                    precost.cpuCost += cpuTimeCost;
                    precost.cost += timeCost;
                }
            } else {
                ThreadCost curCost = new ThreadCost(threadName, cpuTimeCost, timeCost);
                threadCosts.put(threadName, curCost);
            }
        }
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }


    /**
     * Mutable running totals for one thread name; cpuCost drives the ranking in selectTopThreads.
     */
    static class ThreadCost {
        String threadName;
        long cpuCost;
        long cost;

        public ThreadCost(String threadName, long cpuCost, long cost) {
            this.threadName = threadName;
            this.cpuCost = cpuCost;
            this.cost = cost;
        }
    }

    /**
     * The arguments are swapped in Long.compare, giving descending order so the queue head has the
     * largest cpuCost.
     */
    private static int compareByCpu(Map.Entry<String, ThreadCost> e1, Map.Entry<String, ThreadCost> e2) {
        return Long.compare(e2.getValue().cpuCost, e1.getValue().cpuCost);
    }

    /**
     * Cumulative CPU counts for the process at one moment, or, when produced by diffFrom, the
     * change between two moments.
     */
    public static class JiffiesSnapshot extends Snapshot<JiffiesSnapshot> {

        public Values.Value<Long> totalJiffies;
        public Values.ListValue<ThreadJiffies> threads;
        public int pid;
        public String processName;
        public Values.Value<Integer> threadCount;

        /**
         * Reads every listed thread's stat. With the flag true, the total comes from the process
         * stat file; if that fails the snapshot is marked invalid and the total falls back to
         * summing threads. A thread whose stat cannot be read is dropped and also marks the
         * snapshot invalid, while threadCount still counts it.
         */
        public static JiffiesSnapshot capture(ProcessInfo processInfo, boolean cpuTimeFromThread) {
            JiffiesSnapshot snapshot = new JiffiesSnapshot();
            snapshot.pid = processInfo.pid;
            snapshot.processName = processInfo.processName;

            int threadCount = 0;
            long totalJiffies = 0;

            if (cpuTimeFromThread) {
                try {
                    processInfo.loadStat();
                    totalJiffies = processInfo.cpuTime;
                } catch (IOException e) {
                    XLog.d("JiffiesMonitorFeature", "parseProcJiffies fail");
                    snapshot.setValid(false);
                    cpuTimeFromThread = false;
                }
            }

            List<ThreadJiffies> threadJiffies = Collections.emptyList();
            if (processInfo.threads.size() > 0) {
                threadCount = processInfo.threads.size();
                threadJiffies = new ArrayList<>(processInfo.threads.size());
                for (ProcessInfo.ThreadInfo info : processInfo.threads) {
                    ThreadJiffies tj = ThreadJiffies.fromThread(info);
                    if (tj != null) {
                        threadJiffies.add(tj);
                        if (!cpuTimeFromThread) {
                            totalJiffies += tj.value;
                        }
                    } else {
                        snapshot.setValid(false);
                    }
                }
            }
            snapshot.totalJiffies = Values.Value.of(totalJiffies);

            snapshot.threads = Values.ListValue.of(threadJiffies);
            snapshot.threadCount = Values.Value.of(threadCount);

            return snapshot;
        }

        private JiffiesSnapshot() {

        }

        //相邻两周期内的cpu开销结果
        public Diff<JiffiesSnapshot> diffFrom(JiffiesSnapshot base) {
            // Threads match on both name and tid; one missing from the base, including one renamed
            // since, counts as new and its whole cumulative count is its delta. The total is the
            // sum of kept deltas, not a process-level difference. Example: tid 12 going from 500
            // to 620 gives 120, a new thread at 40 gives 40 with isNewThread set, and the total is
            // 160.
            return new Diff<JiffiesSnapshot>(base, this) {
                @Override
                protected JiffiesSnapshot compute() {
                    JiffiesSnapshot delta = new JiffiesSnapshot();
                    delta.pid = current.pid;
                    delta.processName = current.processName;
                    delta.threadCount = ValueDiffer.diff(base.threadCount, current.threadCount);
                    delta.threads = Values.ListValue.empty();

                    long totalDeltaJiffies = 0;
                    if (current.threads.getList().size() > 0) {
                        List<ThreadJiffies> threadDiffs =
                                new ArrayList<>();
                        for (ThreadJiffies currThread : current.threads.getList()) {
                            long newInterval = currThread.value;
                            boolean isNewThread = true;
                            // Each current thread scans the whole base list, and the first entry
                            // matching by name and tid supplies the previous count.
                            for (ThreadJiffies prevThread : base.threads.getList()) {
                                if (prevThread.threadName.equals(currThread.threadName)
                                        && prevThread.tid == currThread.tid) {
                                    isNewThread = false;
                                    newInterval = ValueDiffer.diff(prevThread, currThread).value;
                                    break;
                                }

                            }

                            // Zero or negative deltas are dropped, so threads idle for the
                            // interval disappear from the result and add nothing to the total.
                            if (newInterval > 0) {
                                ThreadJiffies thisDelta = new ThreadJiffies(newInterval);
                                thisDelta.tid = currThread.tid;
                                thisDelta.threadName = currThread.threadName;
                                thisDelta.threadStat = currThread.threadStat;
                                thisDelta.isNewThread = isNewThread;
                                threadDiffs.add(thisDelta);
                                totalDeltaJiffies += newInterval;
                            }
                        }
                        if (threadDiffs.size() > 0) {
                            // Descending sort puts the busiest thread at index 0, which
                            // calculateCpuUsage relies on for its header and its maxThreads
                            // cut-off.
                            Collections.sort(threadDiffs, new Comparator<ThreadJiffies>() {
                                @Override
                                public int compare(ThreadJiffies lhs, ThreadJiffies rhs) {
                                    if (lhs.get() - rhs.get() == 0) {
                                        return 0;
                                    }
                                    if (lhs.get() - rhs.get() > 0) {
                                        return -1;
                                    } else {
                                        return 1;
                                    }
                                }
                            });
                            delta.threads = Values.ListValue.of(threadDiffs);
                        }
                    }
                    delta.totalJiffies = Values.Value.of(totalDeltaJiffies);
                    return delta;
                }
            };
        }

        /**
         * A jiffies count tagged with thread identity; subtract is what ValueDiffer uses to
         * compute the change between two entries.
         */
        public static class JiffiesEntry extends Values.Value<Long> {
            public int tid;

            @NonNull
            public String threadName;

            public boolean isNewThread;

            @NonNull
            public String threadStat;

            public JiffiesEntry(Long value) {
                super(value);
            }

            /**
             * Plain difference of the counts; a null on either side throws NullPointerException on
             * unboxing.
             */
            @Override
            public Long subtract(Long subtrahend) {
                return this.value - subtrahend;
            }
        }

        public static class ThreadJiffies extends JiffiesEntry {

            /**
             * Returns null rather than throwing when the thread's stat cannot be read, after
             * logging the error; capture treats null as a reason to mark the snapshot invalid and
             * leaves the thread out.
             */
            @Nullable
            public static ThreadJiffies fromThread(ProcessInfo.ThreadInfo threadInfo) {
                try {
                    threadInfo.loadStat();
                    ThreadJiffies threadJiffies = new ThreadJiffies(threadInfo.cpuTime);
                    threadJiffies.threadName = threadInfo.threadName;
                    threadJiffies.threadStat = threadInfo.threadStat;
                    threadJiffies.tid = threadInfo.tid;
                    threadJiffies.isNewThread = true;
                    return threadJiffies;
                } catch (IOException e) {
                    XLog.d("JiffiesMonitorFeature", "parseThreadJiffies error:", e.getMessage());
                }
                return null;
            }

            public ThreadJiffies(Long value) {
                super(value);
            }
        }

    }
}
