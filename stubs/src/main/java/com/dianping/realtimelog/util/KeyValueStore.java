// Stand-in for the realtime log SDK's key-value store (outside code, not served): long values kept
// in a properties file in the process's temporary folder, so they outlive the process.
package com.dianping.realtimelog.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public final class KeyValueStore {

    private static final KeyValueStore INSTANCE = new KeyValueStore();

    private final File file = new File(System.getProperty("java.io.tmpdir"), "realtimelog_kv.properties");
    private final Properties values = new Properties();

    private KeyValueStore() {
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
                // an unreadable file starts an empty store
            }
        }
    }

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public synchronized long getLong(String key, long defaultValue) {
        String value = values.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public synchronized void putLong(String key, long value) {
        values.setProperty(key, String.valueOf(value));
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException ignored) {
            // the value stays in memory for this process
        }
    }
}
