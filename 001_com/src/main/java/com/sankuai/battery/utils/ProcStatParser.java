package com.sankuai.battery.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads /proc/PID/stat and /proc/PID/task/TID/stat: the name, the state and the CPU time.
 */
public final class ProcStatParser {

    private ProcStatParser() {
    }

    public static class ProcStat {
        public String comm;
        public String state;
        public long utime;
        public long stime;

        /** User plus system CPU time, in clock ticks. */
        public long getJiffies() {
            return utime + stime;
        }
    }

    public static ProcStat readProcessStat(int pid) {
        return read("/proc/" + pid + "/stat");
    }

    public static ProcStat readThreadStat(int pid, int tid) {
        return read("/proc/" + pid + "/task/" + tid + "/stat");
    }

    /** Null when the file cannot be read or does not have the stat layout. */
    static ProcStat read(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return parse(reader.readLine());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * "pid (comm) state ppid ...": the name sits in parentheses and may hold spaces; utime and stime
     * are the 14th and 15th fields.
     */
    static ProcStat parse(String line) {
        if (line == null) return null;
        int open = line.indexOf('(');
        int close = line.lastIndexOf(')');
        if (open < 0 || close < open) return null;
        String[] rest = line.substring(close + 1).trim().split("\\s+");
        if (rest.length < 13) return null;
        try {
            ProcStat stat = new ProcStat();
            stat.comm = line.substring(open + 1, close);
            stat.state = rest[0];
            stat.utime = Long.parseLong(rest[11]);
            stat.stime = Long.parseLong(rest[12]);
            return stat;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
