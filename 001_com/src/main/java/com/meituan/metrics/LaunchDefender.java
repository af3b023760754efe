package com.meituan.metrics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.talmetia.Registry;

/**
 * The launch defender: guards the app's start and cleans what a failed start left behind.
 */
public class LaunchDefender {

    private static final LaunchDefender INSTANCE = new LaunchDefender();

    private final Reporter reporter = new Reporter();

    public static LaunchDefender m() {
        return INSTANCE;
    }

    /** Whether the defender's steps are logged: in a debug build ("build": debug). */
    public boolean n() {
        return Registry.instance.getEntry("build").get("debug", false);
    }

    /** The app the defender guards: the process's Application. */
    public Application e() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception ex) {
            return null;
        }
    }

    /** Whether the defender has recorded the device's level. */
    public boolean j() {
        return h().t().b().contains("device_level");
    }

    public Environment h() {
        return new Environment();
    }

    /** What the app tells the defender. */
    public Reporter i() {
        return reporter;
    }

    public class Environment {
        public Storage t() {
            return new Storage();
        }
    }

    public class Storage {
        /** The defender's device record. */
        public SharedPreferences b() {
            return e().getSharedPreferences("launch_defender", Context.MODE_PRIVATE);
        }
    }

    public static class Reporter {
        public volatile String userId;
        public volatile String uuid;
        public volatile e config;

        public void b(e config) {
            this.config = config;
        }

        public void c(String uuid) {
            this.uuid = uuid;
        }

        public void d(String userId) {
            this.userId = userId;
        }
    }
}
