package com.meituan.android.mrn.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the process's own log: the entries of one tag at one level and above, handed to a callback
 * as one text.
 */
public class LogUtils {
    private static final LogUtils INSTANCE = new LogUtils();

    public interface LogCallback {
        void onLog(String rawData);
    }

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Dumps the log buffer with the logcat tool, filtered to tag at level (V, D, I, W, E, F).
     * Throws IOException when the tool can't be run.
     */
    public void fetchLog(String tag, String level, LogCallback callback) throws IOException {
        Process process = new ProcessBuilder("logcat", "-d", "-s", tag + ":" + level)
                .redirectErrorStream(true).start();
        StringBuilder log = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                log.append(line).append('\n');
            }
        }
        callback.onLog(log.toString());
    }
}
