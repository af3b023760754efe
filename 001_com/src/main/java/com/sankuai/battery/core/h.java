package com.sankuai.battery.core;

import android.content.Context;

/**
 * The name the app's code gives the battery monitor's entry: b() is the monitor and c() starts it.
 */
public final class h {

    private static final h INSTANCE = new h();

    public static h b() {
        return INSTANCE;
    }

    public void c(Context context, BatteryModuleConfig config) {
        BatteryMonitor.getInstance().init(context, config);
    }
}
