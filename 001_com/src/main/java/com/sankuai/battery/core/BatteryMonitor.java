/*
 * Sets up battery monitoring once per process through a singleton. init reads the battery config
 * and, when either sampling or the caller's callback enables it, stores the callback, starts the
 * exception monitor, copies the stored cold-start time to the last-start key and records
 * keep-alive data. Startup is reported whether or not that gate passes, and the initialized flag
 * is set only after the whole sequence completes.
 */
package com.sankuai.battery.core;

import android.content.Context;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.config.MetricsBatteryConfig;
import com.meituan.metrics.config.MetricsConfig;
import com.sankuai.battery.processkeepalive.KeepAliveRecorder;
import com.sankuai.battery.processstartup.StartupRecorder;
import com.sankuai.battery.utils.BatteryPrefs;
import com.sankuai.battery.utils.BatteryUtils;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.abtestv2.AbTestClient;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 耗电监控总管理类
 */
public class BatteryMonitor {
    static {
        PaladinLoader.record(-2006196061327616598L);
    }

    /**
     * Static fields assigned by init and read from other classes, for example by
     * JsNativeCallProvider for its whitelist; volatile so other threads see the assignment.
     */
    public static volatile MetricsBatteryConfig config;
    public static volatile BatteryModuleConfig callback;

    /**
     * Copy-on-write list handed out by getListeners, so callers can iterate while providers are
     * added or removed without locking.
     */
    private final CopyOnWriteArrayList<DataProvider> listeners = new CopyOnWriteArrayList<>();
    private static final BatteryMonitor INSTANCE = new BatteryMonitor();

    public interface DataProvider {
        Map<String, Object> collectData(int i);
    }

    private volatile boolean initialized = false;

    private BatteryMonitor() {
    }

    public void init(Context context, BatteryModuleConfig callback) {
        // The argument check sits outside the try, so bad arguments reach the caller as an
        // exception instead of only being logged.
        if (context == null || callback == null) {
            throw new IllegalArgumentException("Init with error arguments!");
        }
        try {
            // Once a call has completed, later calls return at once; because the flag is set last,
            // a call that threw leaves it false and the next call reruns the whole sequence.
            if (this.initialized) {
                return;
            }
            this.config = MetricsConfig.getInstance().getBatteryConfig();
            // The gate passes if either the sampling check or the callback reports enabled;
            // otherwise everything in this block is skipped but startup is still reported below.
            if (BatteryUtils.shouldSample(this.config.batteryEnable) || callback.isEnabled()) {
                String hookedClassmethod = AbTestClient.getInstance(context).getStrategy("ab_arena_hook_container_method");
                XLog.d("BatteryMonitor", "init abTestKey:", hookedClassmethod);
                this.callback = callback;
                this.callback.setTestMode(hookedClassmethod);
                BatteryExceptionMonitorInstance.getInstance().init(context.getApplicationContext());
                // Pending exception data is reported only from the main process.
                if (ProcessUtils.isMainProcess(context)) {
                    BatteryExceptionMonitorInstance.getInstance().tryReportData();
                }
                // The process name suffixes each key so every process keeps its own times; the
                // value under the current-start key (-1 when absent) is copied to the last-start
                // key before KeepAliveRecorder receives it.
                String pn = ProcessUtils.getCurrentProcessName();
                // 获取currentColdStartTime
                long currentColdTime = BatteryPrefs.getLong(context, "current_cold_start_time_" + pn, -1L);
                // 覆盖lastColdStartTime
                BatteryPrefs.putLong(context, "last_cold_start_time_" + pn, currentColdTime);
                KeepAliveRecorder.record(context, pn, currentColdTime);
                BatteryExceptionMonitorInstance.getInstance().startBatteryExceptionMonitor();
            }
            StartupRecorder.reportStartup(context);
            this.initialized = true;
        } catch (Exception e) {
            // Failures are only logged; initialized stays false, so init can be retried.
            XLog.e("BatteryMonitor", "init error:", e.getLocalizedMessage());
        }
    }

    public static BatteryMonitor getInstance() {
        return INSTANCE;
    }

    CopyOnWriteArrayList<DataProvider> getListeners() {
        return listeners;
    }

}
