// Stand-in for the analytics SDK's QuickReportConfigManager (com.meituan.android.common.statistics.quickreport,
// outside code): the quick-report config kept in the files folder as "quick". Its config server can't be had,
// so an update fetches nothing: it keeps the stored config, records when it ran and tells its listener; the
// server is asked again once a day has passed since the last update.
package com.meituan.android.common.statistics.quickreport;

import android.content.Context;

import com.meituan.android.common.statistics.Interface.IEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class QuickReportConfigManager {
    private static final long UPDATE_INTERVAL_MS = 24 * 60 * 60 * 1000L;
    private static final QuickReportConfigManager sInstance = new QuickReportConfigManager();

    public static volatile boolean isLoadingConfig;

    private volatile String config;
    private volatile long lastUpdateTime;

    public interface UpdateConfigListener {
        void onUpdateFinished();
    }

    public static QuickReportConfigManager getInstance() {
        return sInstance;
    }

    public void readConfigToMemory(Context context) {
        File file = new File(context.getFilesDir(), "quick");
        try {
            config = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            config = null;
        }
    }

    public boolean shouldRequestServer(Context context) {
        return System.currentTimeMillis() - lastUpdateTime >= UPDATE_INTERVAL_MS;
    }

    public void updateConfig(Context context, IEnvironment env, UpdateConfigListener listener) {
        lastUpdateTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onUpdateFinished();
        }
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }
}
