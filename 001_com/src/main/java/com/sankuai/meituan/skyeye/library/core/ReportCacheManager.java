/*
 * Buffers monitor reports and writes them to persistent key-value storage depending on app
 * visibility. report builds a record on the caller's thread and hands only the save to the single
 * cache thread. In the foreground, records collect in an in-memory set; onBackground queues a task
 * that writes every buffered record to disk and empties the set, and while in the background each
 * new record is written straight to disk. The visibility flag is flipped at once on the lifecycle
 * thread, while set access runs on the cache thread under one lock.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.StringSerializer;
import com.meituan.android.singleton.ApplicationHolder;
import com.sankuai.meituan.skyeye.library.core.ReportDataParse.ReportData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 缓存数据保存和读取
 */
public class ReportCacheManager extends ActivitySwitchCallbacks {

    private final static String KEY_FOR_GENERAL_CACHED_DATA = "skyeye_cached_data";

    /**
     * Membership uses ReportData's default identity equality, so two reports with equal content
     * are both kept.
     */
    private final Set<ReportData> pendingReports = new HashSet<>();// 待保存到磁盘的DATA

    private final CIPStorageCenter cacheCenter;

    private final Object lock = new Object();

    /**
     * Volatile because lifecycle callbacks write it on one thread while the cache thread reads it.
     */
    private volatile boolean inBackground = false; // 是否位于后台

    static {
        com.meituan.android.paladin.b.c(-6425923779748276978L);
    }

    private static class SingletonHolder {
        public static ReportCacheManager instance = new ReportCacheManager();
    }

    public static ReportCacheManager getInstance() {
        return ReportCacheManager.SingletonHolder.instance;
    }

    /**
     * 全局计数器
     */
    static AtomicInteger sCounter = new AtomicInteger();

    /**
     * ApplicationHolder must already hold the Application; registering here is what makes
     * onBackground and onForeground fire for this singleton.
     */
    private ReportCacheManager() {
        Application application = ApplicationHolder.getApplication();
        cacheCenter = CIPStorageCenter.instance(application, KEY_FOR_GENERAL_CACHED_DATA, 2);
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 保存结构体：前台时缓存到内存，后台时直接保存到磁盘
     *
     * @param reportData 结构体
     */
    private void saveReport(ReportData reportData) {
        synchronized (lock) {
            if (!inBackground) {// 在前台，缓存到内存
                if (SkyeyeFacade.debug) {
                    System.out.println("Bussiness-Monitor:在前台，保存到内存");
                }
                pendingReports.add(reportData);
            } else {// 已经在后台，直接持久化
                if (SkyeyeFacade.debug) {
                    System.out.println("Bussiness-Monitor:在后台，直接保存到磁盘");
                }
                persistReport(reportData);
            }
        }
    }

    /**
     * 检查是否需要上报并保存上报数据
     *
     * @param business     业务线
     * @param module       模块名
     * @param type         监控点名称
     * @param describe     描述
     * @param businessInfo 业务数据
     * @param normal       是否正常
     * @param provider     用于获取页面相关的附加上报数据
     */
    public void report(final String business, final String module, final String type, final String describe,
                final Map businessInfo, final boolean normal, final SkyeyeMonitorImpl.PageDataProvider provider) {
        // Resolved first because the page name is both the rule key that can block the report and
        // the record's page field.
        final String pageName = ReportDataParse.resolveBelong(business, businessInfo);

        final ReportData reportData = ReportDataParse.buildReportData(business,
                module, type, describe, businessInfo, normal, pageName, provider);

        // A null record means the rules blocked this report, so nothing is queued.
        if (reportData == null) return;

        // Building the record, including the page data provider call, has already run
        // synchronously on the caller; only storage is deferred.
        CacheWorkExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 保存数据
                saveReport(reportData);
            }
        });
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Set before the flush is queued, so every save that runs on the cache thread after this
        // point writes to disk instead of refilling the set after it is emptied.
        inBackground = true;

        if (SkyeyeFacade.debug) {
            System.out.println("Bussiness-Monitor: onBackground 退到后台");
        }
        CacheWorkExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (SkyeyeFacade.debug) System.out.println("Bussiness-Monitor: onBackground CacheWorkHandler");
                synchronized (lock) {
                    Iterator iterator = pendingReports.iterator();

                    while (iterator.hasNext()) {
                        ReportData data = (ReportData) iterator.next();
                        persistReport(data);
                    }
                    // Emptied only after the loop, once every buffered record has been passed to
                    // storage.
                    pendingReports.clear();
                }
            }
        });
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Only later saves go to memory again; records already written to disk stay there.
        inBackground = false;
        if (SkyeyeFacade.debug) {
            System.out.println("Bussiness-Monitor: onForeground 前台 " + pendingReports.size());
        }
    }

    private void persistReport(ReportData reportData) {
        // Keyed by identity hash code, so distinct reports normally get distinct keys. The write
        // is asynchronous and its result callback does nothing.
        cacheCenter.setObjectAsync(reportData.hashCode() + "", reportData, new StringSerializer<ReportData>() {
            @Override
            public ReportData deserializeFromString(String json) {
                // Yields null when the stored text cannot be parsed back into a record.
                ReportData reportData = null;
                try {
                    Gson gson = new Gson();
                    reportData = gson.fromJson(json, ReportData.class);
                } catch (Throwable e1) {
                    if (SkyeyeFacade.debug) {
                        System.err.println(String.format("Bussiness-Monitor:Cache:deserialize:[ReportData:%s]", json));
                    }
                }
                return reportData;
            }

            @Override
            public String serializeAsString(ReportData object) {
                // On a serialization error the initial empty string is what gets stored.
                String json = "";
                try {
                    json = new GsonBuilder().disableHtmlEscaping().create().toJson(object);
                } catch (Throwable e) {
                    if (SkyeyeFacade.debug) {
                        System.err.println(String.format("Bussiness-Monitor:Cache:serialize:[ReportData:%s]", json));
                    }
                }
                return json;
            }
        }, new CIPStorageCenter.SaveCallback<ReportData>() {
            @Override
            public void onSaved(boolean success, String key, ReportData object) {

            }
        });
    }
}
