// Stand-in for the live SDK's CPU meter (outside code, not served): the share of CPU time this
// process and the whole system used since the previous reading, from /proc; -1 when unreadable.
package com.sankuai.meituan.mtliveqos.utils;

import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;

public final class CpuUtils {
    private static long lastTotal;
    private static long lastIdle;
    private static long lastApp;

    private CpuUtils() {
    }

    private static String firstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (Exception e) {
            return null;
        }
    }

    /** total and idle jiffies of the whole system, or null. */
    private static long[] system() {
        String line = firstLine("/proc/stat");
        if (line == null || !line.startsWith("cpu")) {
            return null;
        }
        String[] parts = line.trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < parts.length; i++) {
            total += Long.parseLong(parts[i]);
        }
        return new long[] {total, parts.length > 4 ? Long.parseLong(parts[4]) : 0};
    }

    public static synchronized float getSysCpuUsage() {
        long[] now = system();
        if (now == null || now[0] <= lastTotal) {
            return -1;
        }
        float usage = 100f * ((now[0] - lastTotal) - (now[1] - lastIdle)) / (now[0] - lastTotal);
        lastTotal = now[0];
        lastIdle = now[1];
        return usage;
    }

    public static synchronized float getAppCpuUsage() {
        String line = firstLine("/proc/" + Process.myPid() + "/stat");
        long[] now = system();
        if (line == null || now == null || now[0] <= lastTotal) {
            return -1;
        }
        String[] parts = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
        long app = Long.parseLong(parts[11]) + Long.parseLong(parts[12]);
        float usage = 100f * (app - lastApp) / (now[0] - lastTotal);
        lastApp = app;
        return usage;
    }
}
