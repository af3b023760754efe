/*
 * Process-wide singleton that holds pre-download state. It gives access to the settings, makes a
 * sampling decision and keeps per-channel strategy counts that PreDownloadUtil reads. It also
 * holds a readiness flag that PreDownloadUtil checks before taking its msc main/sub bundle path.
 * Sampled request records are appended to disk storage under the current process name, so each
 * process keeps its own history.
 */
package com.sankuai.meituan.predownload.impl.mvc;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.singleton.ApplicationHolder;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.predownload.impl.PreDownloadBean;
import com.sankuai.meituan.predownload.impl.PreDownloadConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 预下载管理类
 */

public class PreDownloadModel {
    private final CIPStorageCenter storage = CIPStorageCenter.instance(ApplicationHolder.getApplication(), "pre_download_cip", 2);
    private Context context;
    private PreDownloadConfig config;
    private List<PreDownloadBean> preDownloadBeans = new ArrayList<>();
    private final ConcurrentHashMap<String, HashMap<String, Boolean>> cachedSwitches = new ConcurrentHashMap<>();
    /**
     * Drawn once per instance, so the monitoring decision stays fixed for the life of the process
     * rather than changing per call.
     */
    private final double randomRate = Math.random();
    private String configUrl = "https://config.example/config/cpV1";
    /**
     * Volatile so that pre-download threads see updates without locking.
     */
    private volatile boolean ready;
    private boolean enabled = true;
    private String pageUrl = "";
    private final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue();
    private final ExecutorService executor = Jarvis.newFixedThreadPool("pre-download", 4);
    /**
     * Maps each channel to its strategy count; the live map is handed out, and a channel missing
     * from it gets no cached-bundle filtering.
     */
    private final ConcurrentHashMap<String, Integer> strategyCounts = new ConcurrentHashMap<>();

    static {
        PaladinLoader.record(-2531545564240489002L);
    }

    public boolean isEnabled() {
        // With no config loaded, the feature counts as enabled.
        return config != null ? config.isEnabled() : true;
    }

    public HashMap<String, Boolean> getChannelSwitches() {
        return config == null ? new HashMap<>() : config.getChannelSwitches();
    }

    public boolean isDebug() {
        return config != null ? config.isDebug() : false;
    }

    public boolean shouldMonitor() {
        // Debug mode reports every request; otherwise sampling needs a config. For example, a
        // randomRate of 0.004 against a monitorRate of 0.01 passes, while 0.3 does not.
        if (isDebug()) {
            return true;
        }
        if (config == null) {
            return false;
        }
        return randomRate <= config.getMonitorRate();
    }

    /**
     * 保存预下载数据，按当前进程名追加存储
     */
    public synchronized void saveDownloadData(List<JsonObject> realDownloadData) {
        if (realDownloadData == null || realDownloadData.isEmpty()) {
            return;
        }

        // Falls back to the application context when none was set; an empty process name drops the
        // data.
        String currentProcessName = ProcessUtils.getCurrentProcessName(context != null ? context : ApplicationHolder.getApplication());
        if (TextUtils.isEmpty(currentProcessName)) {
            return;
        }

        JsonArray downloadJsonArray = new JsonArray();
        // The read, append and write-back run as one step only because the method is synchronized;
        // the stored value must parse as a JSON array.
        String downloadJson = storage.getString(currentProcessName, "");
        if (!TextUtils.isEmpty(downloadJson)) {
            JsonArray jsonArray = new JsonParser().parse(downloadJson).getAsJsonArray();
            downloadJsonArray.addAll(jsonArray);
        }

        for (JsonObject item : realDownloadData) {
            downloadJsonArray.add(item);
        }
        storage.setString(currentProcessName, downloadJsonArray.toString());
        XLog.d("pre_download_impl>>> PreDownloadModel", "saveRealDownloadData 预下载数据存储，currentProcessName:", currentProcessName, "，preDownloadJson:", downloadJsonArray);
    }

    private PreDownloadModel() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static class Holder {
        private static final PreDownloadModel INSTANCE = new PreDownloadModel();
    }

    public static PreDownloadModel getInstance() {
        return Holder.INSTANCE;
    }

    public ConcurrentHashMap<String, Integer> getStrategyCounts() {
        return strategyCounts;
    }

    public boolean isReady() {
        return ready;
    }
}
