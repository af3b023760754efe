/*
 * Serves two bridge calls that start and stop periodic temperature sampling. startThermalRecord
 * registers the battery receiver, creates a single-thread scheduled executor, and samples every
 * fetchInterval ms into a bounded list. getThermalRecord stops the executor, returns the
 * timestamps and a copy of the samples, then resets all state so a new recording can start. Both
 * are synchronized on the reporter, and a non-null executor marks a recording as running.
 */
package com.callemex.android.extendedapi.temperature;

import android.content.Context;
import android.util.Log;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.MsiErrors;
import com.meituan.msi.bean.ApiContext;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"SameParameterValue", "unused"})
public class TemperatureReporter implements IMsiCustomApi {
    private volatile ScheduledExecutorService executor;
    private ScheduledFuture<?> scheduledTask;
    private final ArrayList<TemperatureDataBean> records = new ArrayList<>();
    private long startTime;
    private long endTime;


    // Runs after a result is sent or when scheduling fails; clearing executor is what lets
    // startRecord run again.
    private void reset(Context context) {
        TemperatureReportUtils.getInstance().unregister(context);
        synchronized (records) {
            records.clear();
        }
        executor = null;
        scheduledTask = null;
        startTime = 0;
        endTime = 0;
    }

    // Returns the activity's application context, or null with no request or no activity; register
    // and unregister then do nothing.
    public Context getAppContext(ApiContext bridgeRequest){
        if(bridgeRequest==null){
            return null;
        }
        Context context=bridgeRequest.getActivity();
        if(context!=null){
            context=bridgeRequest.getActivity().getApplicationContext();
        }
        return context;
    }


    @MsiApiMethod(name = "getThermalRecord", scope = "retail",response = TemperatureReportResult.class)
    public synchronized void getRecord(ApiContext bridgeRequest) {
        logInfo("getRecord");
        // A null executor means no recording is running, answered with error 20001.
        if(executor!=null){
            endTime = System.currentTimeMillis();
            // cancel(true) prevents further ticks and asks a running tick to stop via
            // interruption.
            scheduledTask.cancel(true);
            executor.shutdown();
            TemperatureReportResult temperatureReportResult = new TemperatureReportResult();
            temperatureReportResult.setStartTime(startTime);
            temperatureReportResult.setEndTime(endTime);
            synchronized (records) {
                // A copy is sent, so the reset below can clear records without touching the
                // response.
                temperatureReportResult.setTemperatures(new ArrayList<>(records));
            }
            bridgeRequest.onSuccess(temperatureReportResult);
            reset(getAppContext(bridgeRequest));
        }else{
            respondError(bridgeRequest,20001,"getThermalRecord.scheduledExecutorService == null");
        }

    }

    void respondError(ApiContext bridgeRequest,int errCode, String error) {
        bridgeRequest.onError(error, MsiErrors.stateError(errCode));
    }

    @MsiApiMethod(name = "startThermalRecord", scope = "retail",request = TemperatureReporterParam.class)
    public synchronized void startRecord(TemperatureReporterParam param, ApiContext bridgeRequest) {
        logInfo("startRecord");
        // A second start while recording is refused with error 20002.
        if (null == executor) {
            logInfo("符合条件准备计时");
            // A missing param falls back to defaults of 1000 ms and 7200 entries.
            if (null == param) {
                param = new TemperatureReporterParam();
            }
            logInfo("初始配置参数"+param.toString());
            TemperatureReportUtils.getInstance().register(getAppContext(bridgeRequest));
            executor = Jarvis.newSingleThreadScheduledExecutor("ThermalRecord");
            // Final copy for the anonymous Runnable, since param may be reassigned above.
            TemperatureReporterParam finalParam = param;
            try {
            scheduledTask = executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    logEvent("开始计时");
                    // startTime is set on the first tick, which runs at once because the initial
                    // delay is 0.
                    if (startTime == 0) {
                        startTime = System.currentTimeMillis();
                    }
                    try {
                        TemperatureReportUtils.getInstance().readCpuTemperature();
                        TemperatureReportUtils.getInstance().readGpuTemperature();
                        TemperatureReportUtils.getInstance().readBatteryTemperature();
                        TemperatureDataBean temperatureData = new TemperatureDataBean();
                        // The reads set shared fields on the singleton, copied here straight away;
                        // a field whose read failed arrives as null.
                        temperatureData.cpu = TemperatureReportUtils.getInstance().cpuTemperature;
                        temperatureData.gpu = TemperatureReportUtils.getInstance().gpuTemperature;
                        temperatureData.battery = TemperatureReportUtils.getInstance().batteryTemperature;
                        temperatureData.charging = TemperatureReportUtils.getInstance().isCharging();
                        synchronized (records) {
                            records.add(temperatureData);
                        }
                    } catch (Exception e) {
                        synchronized (records) {
                            // A null entry marks a tick whose sampling threw, so each tick still
                            // adds one entry.
                            records.add(null);
                        }
                        logEvent("采集过程错误："+e+"--------"+e.getMessage());
                    }
                    synchronized (records) {
                        // The trim runs after the add, so with maxCapacity 7200 the list falls
                        // back to 7199 on each tick once full, about two hours at the default 1 s
                        // interval.
                        if (records.size() >= finalParam.maxCapacity) {
                            records.remove(0);
                        }
                    }
                }
            }, 0, param.fetchInterval, TimeUnit.MILLISECONDS);
            } catch (RuntimeException e) {
                // scheduleAtFixedRate throws IllegalArgumentException for a fetchInterval of zero
                // or less; shutdown and reset undo the start so a later call can proceed.
                executor.shutdown();
                reset(getAppContext(bridgeRequest));
                throw e;
            }

            // Success carries no body; samples come later through getThermalRecord.
            bridgeRequest.onSuccess(null);
        }else {
            respondError(bridgeRequest,20002,"重复调用———START_RECORD");
        }
    }

    private static void logInfo(String message) {
        Log.i("retail.getTemperature", message);
    }
    static void logEvent(String message) {
        logInfo(message);
    }
}
