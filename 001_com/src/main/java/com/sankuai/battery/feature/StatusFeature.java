package com.sankuai.battery.feature;

import android.content.Context;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.sankuai.battery.bean.EnvironmentBean;

import java.util.HashMap;

/**
 * The device status monitor: each run reads the battery's sticky status (level, temperature,
 * charging) with the current page and keeps it as the latest status.
 */
public class StatusFeature implements Feature {

    private volatile boolean enabled = true;
    private volatile EnvironmentBean lastStatus;

    @Override
    public void turnOnHook() {
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onConfigChanged(HashMap<String, Object> configs) {
    }

    @Override
    public void disable() {
        enabled = false;
    }

    @Override
    public void run(HashMap<String, Object> props) {
        Context context = Metrics.getInstance().getContext();
        if (context == null) {
            return;
        }
        EnvironmentBean status = EnvironmentBean.fromBatteryIntent(context);
        lastStatus = status;
        XLog.i("StatusFeature", "status:", status, "props:", props);
    }

    /** Drops the kept status when the schedule stops. */
    public void stop() {
        lastStatus = null;
    }
}
