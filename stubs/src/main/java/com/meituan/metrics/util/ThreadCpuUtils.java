// Stand-in for the metrics SDK's per-thread CPU sampler (outside code, not served): reads each
// thread's CPU ticks from /proc/self/task and gives each thread's share of the interval between
// two snapshots.
package com.meituan.metrics.util;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ThreadCpuUtils {
    private static final long TICKS_PER_SECOND = 100L;

    private ThreadCpuUtils() {
    }

    public static final class Snapshot {
        final long uptimeMillis;
        final Map<Integer, Long> ticks = new HashMap<>();
        final Map<Integer, String> names = new HashMap<>();

        Snapshot(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
        }
    }

    public static final class ThreadUsage {
        public String name;
        public int tid;
        /** Percent of one core over the interval. */
        public double usage;
    }

    public static final class Result {
        public List<ThreadUsage> threadUsages = new ArrayList<>();
    }

    public static Snapshot takeSnapshot() {
        Snapshot snapshot = new Snapshot(SystemClock.uptimeMillis());
        File[] tasks = new File("/proc/self/task").listFiles();
        if (tasks == null) {
            return snapshot;
        }
        for (File task : tasks) {
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(task, "stat")))) {
                String line = reader.readLine();
                int open = line == null ? -1 : line.indexOf('(');
                int close = line == null ? -1 : line.lastIndexOf(')');
                if (open < 0 || close < open) {
                    continue;
                }
                String[] fields = line.substring(close + 2).split(" ");
                // fields[11] and fields[12] are utime and stime (stat fields 14 and 15).
                long ticks = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
                int tid = Integer.parseInt(task.getName());
                snapshot.ticks.put(tid, ticks);
                snapshot.names.put(tid, line.substring(open + 1, close));
            } catch (Exception ignored) {
                // a thread that ended meanwhile
            }
        }
        return snapshot;
    }

    /** Threads alive in both snapshots, each with its share of the interval, busiest first. */
    public static Result diff(Snapshot start, Snapshot end) {
        Result result = new Result();
        if (start == null || end == null) {
            return result;
        }
        long elapsed = end.uptimeMillis - start.uptimeMillis;
        if (elapsed <= 0) {
            return result;
        }
        for (Map.Entry<Integer, Long> entry : end.ticks.entrySet()) {
            Long before = start.ticks.get(entry.getKey());
            if (before == null) {
                continue;
            }
            ThreadUsage usage = new ThreadUsage();
            usage.tid = entry.getKey();
            usage.name = end.names.get(entry.getKey());
            usage.usage = (entry.getValue() - before) * 1000.0 / TICKS_PER_SECOND * 100.0 / elapsed;
            result.threadUsages.add(usage);
        }
        result.threadUsages.sort((a, b) -> Double.compare(b.usage, a.usage));
        return result;
    }

    /** The busiest threads as {"name#tid": usage}, at most top of them. */
    public static JSONObject topThreadsJson(Result result, int top) {
        JSONObject json = new JSONObject();
        if (result == null) {
            return json;
        }
        for (ThreadUsage usage : result.threadUsages) {
            if (json.length() >= top) {
                break;
            }
            try {
                json.put(usage.name + "#" + usage.tid, usage.usage);
            } catch (JSONException ignored) {
                // names are plain strings
            }
        }
        return json;
    }
}
