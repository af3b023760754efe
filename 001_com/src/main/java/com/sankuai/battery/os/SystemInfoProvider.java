/*
 * A process-wide singleton, built with double-checked locking from the first context passed, that
 * reads the battery capacity by reflection on the hidden PowerProfile class.
 */
package com.sankuai.battery.os;

import android.content.Context;

import java.util.HashMap;

/**
 * The device's fixed facts: "battery.capacity" in mAh, from the system power profile, when the
 * system gives it.
 */
public class SystemInfoProvider {

    private static volatile SystemInfoProvider instance;

    private final Context context;

    private SystemInfoProvider(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SystemInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (SystemInfoProvider.class) {
                if (instance == null) {
                    instance = new SystemInfoProvider(context);
                }
            }
        }
        return instance;
    }

    public HashMap<String, Double> getStaticInfo() {
        HashMap<String, Double> info = new HashMap<>();
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(context);
            // Any reflection, cast or unboxing failure lands in the catch, leaving the map empty.
            double capacity = (Double) profileClass.getMethod("getBatteryCapacity").invoke(profile);
            // A zero or negative capacity is left out rather than stored.
            if (capacity > 0) {
                info.put("battery.capacity", capacity);
            }
        } catch (Throwable ignored) {
            // no power profile on this system
        }
        return info;
    }
}
