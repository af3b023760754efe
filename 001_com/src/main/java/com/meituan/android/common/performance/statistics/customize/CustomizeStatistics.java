/*
 * Collects custom statistics records. post checks the type and metrics, wraps them in a
 * CustomizeEntity and adds it to the inherited mCache, whose JSON key is set to "Customize" in
 * init. The lifecycle methods only delegate to the superclass. Every step catches Throwable and
 * reports it through PerformanceManager.storeCrash, so callers never see an exception.
 */
package com.meituan.android.common.performance.statistics.customize;

import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;

import java.util.Map;

public class CustomizeStatistics extends AbstractSystemStatusStatistics {
    @Override
    public void init() {
        try {
            super.init();
            // The key is set only after super.init() returns, so the superclass setup always runs
            // first.
            mCache.setJsonKey("Customize");
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public boolean start() {
        boolean result = false;
        try {
            // When super.start() throws, the crash is stored and false is returned, just as for a
            // refused start; stop follows the same pattern.
            result = super.start();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return result;
    }

    @Override
    public boolean stop() {
        boolean result = false;
        try {
            result = super.stop();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return result;
    }

    public void post(String type, Map<String, Object> metrics, Map<String, Object> tags) {
        try {
            storeCustomizeData(type, metrics, tags);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void storeCustomizeData(String type, Map<String, Object> metrics, Map<String, Object> tags) {
        try {
            // Records with a null or empty type, or with null metrics, are dropped without notice.
            // Tags may be null because CustomizeEntity.toJson leaves them out when absent.
            if (!TextUtils.isEmpty(type) && metrics != null) {
                CustomizeEntity customizeEntity = new CustomizeEntity();
                customizeEntity.setType(type);
                customizeEntity.setMetrics(metrics);
                customizeEntity.setTags(tags);
                mCache.addData(customizeEntity);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
