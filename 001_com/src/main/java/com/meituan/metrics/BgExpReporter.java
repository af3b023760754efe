/*
 * Gates manual action markers and sampled background reports behind mutable state (enabled,
 * config, scheduler) held on one static instance. markStart and markEnd prefix the name with a
 * shared constant, so one name gives the same action string to the monitor's begin and end calls.
 * reportAsync first samples against config, then schedules a job one second later. The job passes
 * the JSON to the callback, turns its text into a map with Gson and logs it with the tag and
 * value, swallowing any failure.
 */
package com.meituan.metrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.common.Constants;
import com.meituan.metrics.common.StateChangeMonitor;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class BgExpReporter {
    /**
     * Created eagerly with config and scheduler null and enabled false, so enabled must be set and
     * config and scheduler assigned before markers or reports do anything.
     */
    public static final BgExpReporter instance = new BgExpReporter();
    public ScheduledExecutorService scheduler;
    public SamplingConfig config;
    public boolean enabled;

    public static BgExpReporter getInstance() {
        return instance;
    }

    public void markStart(String name) {
        if (enabled) {
            String action = Constants.MANUAL_PREFIX + name;
            StateChangeMonitor.getInstance().beginAction(action);
        }
    }

    public void markEnd(String name) {
        if (enabled) {
            String action = Constants.MANUAL_PREFIX + name;
            StateChangeMonitor.getInstance().endAction(action);
        }
    }


    /**
     * The callback runs before the JSON is serialized, so fields it adds to the object are
     * included in the logged map. When the sample misses nothing is scheduled, and the caller gets
     * no signal either way.
     */
    public void reportAsync(final String tag, final JSONObject json, final ReportCallback callback, final long value) {
        if (!isSampled()) {
            return;
        }
        scheduler.schedule(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (callback != null) {
                                callback.onReport(json);
                            }
                            String jsonText = json.toString();
                            //进行类型转换
                            Type type = new TypeToken<Map<String, Object>>() {
                            }.getType();
                            // Gson reads numbers into an Object-valued map as Double, so an
                            // integer field 3 arrives as 3.0.
                            Map<String, Object> map = new Gson().fromJson(jsonText, type);
                            Log.Builder builder = new Log.Builder("");
                            builder.tag(tag)
                                    .lv4LocalStatus(true)
                                    .optional(map)
                                    .generalChannelStatus(true).value(value);
                            com.meituan.android.common.babel.Babel.log(builder.build());
                            XLog.df("Metrics.BgExp", "report success: %s", jsonText);
                        } catch (Throwable t) {
                            // ignore
                        }
                    }
                },
                1L,
                TimeUnit.SECONDS
        );
    }


    /**
     * nextInt(100) yields 0..99, so a rate of 30 passes on draws 0 to 29, about 30 percent. A rate
     * of 0 or less never passes, 100 or more always does, and a null config never passes.
     */
    private boolean isSampled() {
        if (config != null) {
            if (new Random().nextInt(100) < config.getSampleRateValue()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the config's sample rate value. Throws if config is null.
     */
    public int getSampleRate() {
        return config.getSampleRateValue();
    }

    /**
     * Returns the retain-days value and, like getSampleRate, needs config to be set.
     */
    public int getThreshold() {
        return config.getRetainDays();
    }


    /**
     * isSampled reads getSampleRateValue as a percentage.
     */
    public interface SamplingConfig {
        int getRetainDays();

        int getBatchSize();

        int getSampleRateValue();
    }

    public interface ReportCallback {
        void onReport(JSONObject json);
    }
}
