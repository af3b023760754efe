/*
 * Records how non-main processes of the app get started and reports those records once a day from
 * the main process. The onCallContentProvider and onStartService hooks run in a non-main process.
 * They resolve the target component, and when its process is the app's default process and that
 * process is not running yet, they queue a StartItem with reason code 4 or 10 and the caller's
 * stack. reportStartup, in the main process and at most once per day, takes the stored entries
 * dated before today from every known process name, removes them from storage, groups them by date
 * and sends one Babel log per date. Recording and reporting share one single-thread executor, so
 * their tasks run one after another.
 */
package com.sankuai.battery.processstartup;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.battery.utils.BatteryPrefs;
import com.sankuai.battery.utils.BatteryUtils;
import com.sankuai.battery.utils.ProcessStateUtils;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartupRecorder {

    static {
        b.c(-9151538460768435356L);
    }

    private static boolean defaultEnabled = true;
    /**
     * Created lazily by runAsync with a single thread, so queued tasks run in submission order.
     */
    private static ExecutorService executor;
    /**
     * onCallContentProvider returns at once while this is null.
     */
    private static Application application;

    public static void onCallContentProvider(Uri callingUri) {
        if (application == null || !loadEnabled(application)) {
            return;
        }

        if (null == callingUri || application == null || (ProcessUtils.isMainProcess(application))) {
            return;
        }

        ProviderInfo info = application.getPackageManager().resolveContentProvider(callingUri.getAuthority(), 0);
        if (null == info) {
            return;
        }
        String targetProcessName;
        // An empty process name falls back to the package name, which is the name of the app's
        // default process.
        if (TextUtils.isEmpty(info.processName)) {
            targetProcessName = info.packageName;
        } else {
            targetProcessName = info.processName;
        }
        String myPackageName = application.getPackageName();
        XLog.d("StartupRecorder", "onCallContentProvider", info, targetProcessName, myPackageName);
        // Only starts of the default process are recorded, and only while it is not alive, so the
        // call is taken as the cause of its start.
        if (TextUtils.equals(targetProcessName, myPackageName)) { //进程匹配
            if (!ProcessStateUtils.isProcessAlive(application, myPackageName)) {
                // Code 4 is described as "content provider". The authority fills the source-action
                // slot, and the stack is captured here on the calling thread because it would be
                // lost once the task runs on the executor.
                recordSource(application, 4, info.name, callingUri.getAuthority(),
                        targetProcessName, Log.getStackTraceString(new Throwable()));
            }
        }
    }

    public static void onStartService(Context context, Intent intent) {
        if (!loadEnabled(context)) {
            return;
        }
        if (null == intent || ProcessUtils.isMainProcess(context)) {
            return;
        }
        // With flags 0 this yields null when no service matches the intent, and such calls are
        // ignored.
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (null == info || null == info.serviceInfo) {
            return;
        }

        ServiceInfo serviceInfo = info.serviceInfo;
        String targetProcessName;
        if (TextUtils.isEmpty(serviceInfo.processName)) {
            targetProcessName = serviceInfo.packageName;
        } else {
            targetProcessName = serviceInfo.processName;
        }
        String myPackageName = context.getPackageName();
        XLog.d("StartupRecorder", "onStartService", serviceInfo, targetProcessName, myPackageName);
        if (TextUtils.equals(targetProcessName, myPackageName)) { //进程匹配
            if (!ProcessStateUtils.isProcessAlive(context, myPackageName)) {
                // Code 10 is described as "service". A null or empty intent action is simply left
                // out of the extras by recordSource.
                recordSource(context, 10, serviceInfo.name, intent.getAction(),
                        targetProcessName, Log.getStackTraceString(new Throwable()));
            }
        }
    }

    /**
     * Sends counter as the log value, the JSON text in procName as the details, and the date in
     * the optional tags.
     */
    private static void report(String date, String procName, int counter) {
        XLog.d("StartupRecorder", "report", date, procName, counter);
        Map<String, Object> tags = new HashMap<>();
        tags.put("date", date);
        Babel.log(new com.meituan.android.common.kitefly.Log.Builder(null)
                .reportChannel("metrics-meituan-android")
                .tag("mobile.process.startup.reason")
                .value(counter)
                .details(procName)
                .lv4LocalStatus(true)
                .optional(tags)
                .build());
    }

    public static void reportStartup(final Context context) {

        if (!loadEnabled(context)) {
            return;
        }

        runAsync(new Runnable() {
            @Override
            public void run() {
                // The process check runs inside the task, so any process may call this, but only
                // the main process reports.
                if (!ProcessUtils.isMainProcess(context)) {
                    return;
                }
                long todayMillis = BatteryUtils.getTodayStartMillis();
                long lastReportMillis = BatteryPrefs.getLong(context, "process_startup_report_time", -1L);
                // Once-per-day guard: with todayMillis T, a stored value of T skips the run, while
                // an earlier value or the default -1 lets it go ahead.
                if (lastReportMillis >= todayMillis) {
                    return;
                }
                // The mark is saved before any data is read, so a second call on the same day
                // returns early even when nothing ends up being sent.
                BatteryPrefs.putLong(context, "process_startup_report_time", todayMillis); //save report time

                Set<String> processNameList = BatteryPrefs.getStringSet(context, "process_name_set");
                if (processNameList == null || processNameList.isEmpty()) {
                    return;
                }

                Map<String, List<StartupInfo>> processReport = new HashMap<>();
                for (String processName : processNameList) {
                    List<StartupInfo> startupInfoList = BatteryPrefs.getStartupInfoList(context, processName);
                    if (CollectionUtils.isEmpty(startupInfoList)) {
                        continue;
                    }
                    Iterator<StartupInfo> iterator = startupInfoList.iterator();
                    while (iterator.hasNext()) {
                        StartupInfo startupInfo = iterator.next();
                        String date = startupInfo.date;
                        // A date bucket is created even for entries skipped below; an empty bucket
                        // leaves its JSON object empty, so no report is sent for it.
                        List<StartupInfo> infoList = processReport.get(date);
                        if (infoList == null) {
                            infoList = new ArrayList<>();
                            processReport.put(date, infoList);
                        }
                        if (CollectionUtils.isEmpty(startupInfo.startItems)) {
                            continue;
                        }
                        StartupInfo.StartItem first = startupInfo.startItems.get(0);
                        // Entries whose first item is from today stay stored for a later day's
                        // report. Removed ones are written back at once, so they are not sent
                        // again.
                        if (first != null && first.ts < todayMillis) { //不处理当天的
                            infoList.add(startupInfo);
                            iterator.remove();
                        }
                    }
                    BatteryPrefs.saveStartupInfoList(context, startupInfoList, processName); //移出发了的
                }
                // Each date becomes one report that combines every process with entries on that
                // date.
                for (Map.Entry<String, List<StartupInfo>> item : processReport.entrySet()) {
                    String date = item.getKey();
                    JSONObject process = new JSONObject();
                    int counter = 0;
                    for (StartupInfo info : item.getValue()) {
                        if (CollectionUtils.isEmpty(info.startItems)) {
                            continue;
                        }
                        // counter becomes the item count of the main process's entry for this
                        // date, or stays 0 when there is none; this task only runs in the main
                        // process, so the current process is the main one.
                        if (TextUtils.equals(info.processName, ProcessUtils.getCurrentProcessName())) {
                            counter = info.startItems.size();
                        }
                        JSONArray startups = new JSONArray();
                        for (StartupInfo.StartItem startItem : info.startItems) {
                            // Each start becomes an object with time, reason and firstComponent,
                            // plus every extra key that has a non-null value.
                            JSONObject info2 = new JSONObject();
                            putSafely(info2, "time", TimeUtil.formatTimeStamp(startItem.ts));
                            putSafely(info2, "reason", ApplicationStartInfo.describeReason(startItem.reason));
                            putSafely(info2, "firstComponent", startItem.component);
                            Map<String, String> extra = startItem.extra;
                            if (extra != null) {
                                for (Map.Entry<String, String> extraItem : extra.entrySet()) {
                                    putSafely(info2, extraItem.getKey(), extraItem.getValue());
                                }
                            }

                            startups.put(info2);
                        }
                        // The result has the shape {processName: [start, ...]}, with one key per
                        // process.
                        putSafely(process, info.processName, startups);
                    }
                    if (process.length() > 0) {
                        report(date, process.toString(), counter);
                    }
                }
            }
        });
    }

    /**
     * Synchronized so that concurrent callers create only one executor.
     */
    private static synchronized void runAsync(Runnable runnable) {
        if (executor == null) {
            executor = Jarvis.newSingleThreadExecutor("StartupRecorder");
        }
        executor.execute(runnable);
    }

    /**
     * A null value is left out, and a JSONException is printed and its key skipped instead of
     * being thrown.
     */
    private static void putSafely(JSONObject object, String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The stored switch, default false. Every hook returns at once while it is false. */
    private static boolean loadEnabled(Context context) {
        return BatteryPrefs.getBoolean(context, "mobile.process.startup.enable", false);
    }

    private static void recordSource(final Context context, @ApplicationStartInfo.StartReason final int reason, final String sourceComponent,
                                     final String sourceAction, final String targetProcess, final String sourceStack) {
        // The switch is checked again inside the task because it may have changed between the hook
        // call and the run.
        runAsync(new Runnable() {
            @Override
            public void run() {

                if (!loadEnabled(context)) {
                    return;
                }
                XLog.i("StartupRecorder", "recordProcessStartupSourceInfo", reason, sourceComponent, targetProcess, sourceStack);
                // The recorded time is taken when the task runs, which can be a little after the
                // hook was called.
                StartupInfo.StartItem startItem = new StartupInfo.StartItem(System.currentTimeMillis());
                // The assignment inside the call sets the reason field and stores its label in one
                // step.
                startItem.addExtra(StartupInfo.StartItem.SOURCE_REASON,
                        ApplicationStartInfo.describeReason(startItem.reason = reason));
                startItem.addExtra(StartupInfo.StartItem.SOURCE_COMPONENT, sourceComponent);
                startItem.addExtra(StartupInfo.StartItem.TARGET_PROCESS, targetProcess);

                if (!TextUtils.isEmpty(sourceAction)) {
                    startItem.addExtra("source_action", sourceAction);
                }

                if (!TextUtils.isEmpty(sourceStack)) {
                    startItem.addExtra("source_stack", sourceStack);
                }

                // Writing the item to storage is left to BatteryPrefs.addStartItem; reportStartup
                // later reads it back per process name.
                BatteryPrefs.addStartItem(context, startItem);
            }
        });
    }

}
