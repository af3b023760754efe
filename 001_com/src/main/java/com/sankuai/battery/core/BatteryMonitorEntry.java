package com.sankuai.battery.core;

import android.content.Context;

/**
 * The battery monitor's entry for the app's code: getInstance() is the monitor and init() starts it.
 */
public final class BatteryMonitorEntry {

    private static final BatteryMonitorEntry INSTANCE = new BatteryMonitorEntry();

    public static BatteryMonitorEntry getInstance() {
        return INSTANCE;
    }

    public void init(Context context, BatteryModuleConfig config) {
        BatteryMonitor.getInstance().init(context, config);
    }
}
