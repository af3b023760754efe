/*
 * Takes a snapshot of battery state from the sticky ACTION_BATTERY_CHANGED broadcast, together
 * with the rated battery capacity and the current page name. fromBatteryIntent fills the public
 * fields in one pass. Capacity comes from getBatteryCapacity, which reads SystemInfoProvider's
 * static info and caches the result in a static field once it is non-zero.
 */
package com.sankuai.battery.bean;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.sankuai.battery.core.BatteryExceptionMonitorInstance;
import com.sankuai.battery.os.SystemInfoProvider;

import java.util.HashMap;

public class EnvironmentBean {
    static {
        b.c(-1778721353025519550L);
    }

    public int status;
    public int health;
    public int scale;
    public int plugged;
    public int voltage;
    /**
     * Degrees Celsius: the broadcast gives tenths of a degree, which fromBatteryIntent divides by
     * 10.
     */
    public double temperature;
    public String technology;
    public String curActivity;

    /**
     * Rated capacity from the "battery.capacity" static info entry, or 0 when it is unavailable.
     */
    public double capacity;
    public boolean charging;
    /**
     * Process-wide cache where 0 means not loaded, so a missing or zero value is fetched again on
     * every call.
     */
    private static double batteryCapacity;

    public static double getBatteryCapacity(Context context) {
        if (batteryCapacity == 0) {
            try {
                HashMap<String, Double> staticInfo = SystemInfoProvider.getInstance(context).getStaticInfo();
                if (staticInfo != null) {
                    if (staticInfo.get("battery.capacity") != null) {
                        batteryCapacity = staticInfo.get("battery.capacity");
                    }
                }
            } catch (Exception e) {
                // Failures are swallowed and leave the cache at 0, so a later call tries again.
                e.printStackTrace();
            }
        }
        return batteryCapacity;
    }


    @Nullable
    public static EnvironmentBean fromBatteryIntent(Context context) {
        IntentFilter battery_filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver returns the last sticky battery broadcast without
        // subscribing to further ones, or null if none exists.
        Intent batteryInfoIntent = context.registerReceiver(null, battery_filter);
        EnvironmentBean environment = null;
        if (batteryInfoIntent != null) {
            environment = new EnvironmentBean();
            environment.status = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            environment.health = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            environment.scale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            environment.plugged = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            environment.voltage = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            // Example: an extra of 315 gives 31.5; a missing extra gives -0.1.
            environment.temperature = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10d;
            environment.technology = batteryInfoIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            environment.capacity = getBatteryCapacity(context);
            // Any non-zero plug type counts as charging; with default 0 a missing extra means not
            // charging, while the plugged field above stores -1 for the same case.
            environment.charging = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
            String activityName = BatteryExceptionMonitorInstance.getInstance().getCurrentPageName();
            // curActivity stays null when the page name is null or empty.
            if (!TextUtils.isEmpty(activityName)) {
                environment.curActivity = activityName;
            }
        }
        return environment;
    }

    @Override
    public String toString() {
        return "EnvironmentBean{" +
                ", capacity=" + capacity +
                ", voltage=" + voltage +
                ", temperature=" + temperature +
                ", charging=" + charging +
                ", status=" + status +
                ", plugged=" + plugged +
                ", health=" + health +
                ", technology='" + technology +
                '\n' +
                ", curActivity='" + curActivity +
                '\n' +
                '}';
    }
}
