// Stand-in for the MRN engine's log collector (not in the first commit): a collection starts a file in
// the app's cache folder with the options it runs with; it can be paused, resumed and stopped.
package com.meituan.android.mrn.logCollector;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public enum LogCollector {
    INSTANCE;

    private Writer writer;
    private File logFile;
    private boolean paused;

    public synchronized boolean isStarted() {
        return writer != null;
    }

    public synchronized boolean isWorking() {
        return writer != null && !paused;
    }

    /** Starts a new log file; the given options replace the defaults of the collectors they name. */
    public synchronized void start(Context context, Map<String, Map> customConfig) throws IOException {
        if (context == null) {
            throw new IllegalArgumentException("no page to collect the log of");
        }
        stop();
        Map<String, Object> config = CollectorConfig.getAll();
        if (customConfig != null) {
            config.putAll(customConfig);
        }
        File dir = new File(context.getCacheDir(), "mrn_log");
        dir.mkdirs();
        logFile = new File(dir, "mrn_" + System.currentTimeMillis() + ".log");
        writer = new FileWriter(logFile);
        writer.write("config " + config + "\n");
        paused = false;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }

    /** Ends the collection; its file stays. */
    public synchronized void stop() throws IOException {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }

    /** The file of the last collection; null before any. */
    public synchronized File getLogFile() {
        return logFile;
    }
}
