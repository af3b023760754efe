// Stand-in for the launch defender (com.meituan.metrics launch defender SDK, not in the first commit): keeps what the app tells it (user, device id, switches) and its device record; guards no launch.
package com.meituan.metrics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class LaunchDefender {

    private static final LaunchDefender INSTANCE = new LaunchDefender();

    private final Reporter reporter = new Reporter();

    public static LaunchDefender m() {
        return INSTANCE;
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

    /** Verbose logging. */
    public boolean n() {
        return false;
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
