// Stand-in for the metrics SDK's per-thread resource sampler (outside code, not served): f() reads each
// thread's CPU ticks, page faults and resident size from /proc/self/task; a() gives what each thread
// used between two samples.
package com.meituan.metrics.util;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a {
    private static final long TICKS_PER_SECOND = 100L;

    /** One sample: uptime and, per thread, {cpu ticks, minor faults, major faults, resident pages}. */
    public static final class a_2 {
        final long uptimeMillis = SystemClock.uptimeMillis();
        final Map<Long, long[]> threads = new HashMap<>();
    }

    /** What each thread alive in both samples used. */
    public static final class b {
        public final List<d> f = new ArrayList<>();
    }

    /** One thread: a tid, c CPU ms, d percent of one core, f major faults, g minor faults, h resident KB. */
    public static final class d {
        public long a;
        public long c;
        public double d;
        public long f;
        public long g;
        public long h;
    }

    public static a_2 f() {
        a_2 sample = new a_2();
        File[] tasks = new File("/proc/self/task").listFiles();
        if (tasks == null) {
            return sample;
        }
        for (File task : tasks) {
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(task, "stat")))) {
                String line = reader.readLine();
                String[] s = line.substring(line.lastIndexOf(')') + 2).split(" ");
                // stat fields 10, 12, 14+15 and 24: minflt, majflt, utime+stime, rss
                sample.threads.put(Long.parseLong(task.getName()), new long[]{
                        Long.parseLong(s[11]) + Long.parseLong(s[12]), Long.parseLong(s[7]),
                        Long.parseLong(s[9]), Long.parseLong(s[21])});
            } catch (Exception ignored) {
                // a thread that ended meanwhile
            }
        }
        return sample;
    }

    public static b a(a_2 start, a_2 end) {
        b result = new b();
        long elapsed = Math.max(1, end.uptimeMillis - start.uptimeMillis);
        for (Map.Entry<Long, long[]> entry : end.threads.entrySet()) {
            long[] before = start.threads.get(entry.getKey());
            if (before == null) {
                continue;
            }
            long[] after = entry.getValue();
            d thread = new d();
            thread.a = entry.getKey();
            thread.c = (after[0] - before[0]) * 1000 / TICKS_PER_SECOND;
            thread.d = thread.c * 100.0 / elapsed;
            thread.g = after[1] - before[1];
            thread.f = after[2] - before[2];
            thread.h = after[3] * 4;
            result.f.add(thread);
        }
        return result;
    }
}
