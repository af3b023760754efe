/*
 * Cleans each business's DIO folder after a delay. cleanAll schedules one job on a new
 * single-thread scheduler. The job reads the policy's "dioConfig", builds a CleanRule for every
 * business whose value is a JSON object, and runs cleanBiz for each. cleanBiz turns the rule into
 * a strategy and runs a CacheCleanTask on that business's "dio" folder on the same thread,
 * reporting the freed bytes.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

import com.meituan.android.cipstorage.utils.CacheUtils;
import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.android.jarvis.Jarvis;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Cleans the businesses' DIO archives by each business's clean rule. */
class DioCleaner {
    private final DioStorageHelper storageHelper;

    DioCleaner(Context context, DioStorageHelper storageHelper) {
        this.storageHelper = storageHelper;
    }

    /** Cleans the business's archives by its rule, when it has one for this device. */
    static void cleanBiz(String biz, DioCleaner cleaner, Map<String, CleanPolicy.CleanRule> rules) {
        CIPSStrategy.CleanStrategy strategy = CIPSStrategy.parseCleanStrategy(rules.get(biz));
        if (strategy != null) {
            // The task runs synchronously here with no owner, so its log line carries an empty
            // task name.
            new CacheCleaner.CacheCleanTask(cleaner.storageHelper.getBizDir(biz).getPath(), strategy, null).execute(true);
        }
    }

    /**
     * After the delay, cleans every business that the policy's "dioConfig" gives a rule:
     * {biz: {"lfls": strategy, "normal": strategy, "whitelist": [...]}}.
     */
    static void cleanAll(final Context context, long delayMillis, final boolean force) {
        // Each call makes its own scheduler, so two calls clean independently.
        final ScheduledExecutorService executor = Jarvis.newSingleThreadScheduledExecutor("DioCleaner");
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                CleanPolicy policy = AppConfig.cleanPolicy;
                // With no policy or no "dioConfig" this is an empty object, which yields no rules
                // and cleans nothing.
                JSONObject config = policy == null ? new JSONObject() : policy.getJsonConfig("dioConfig", new JSONObject());
                Map<String, CleanPolicy.CleanRule> rules = new HashMap<>();
                for (Iterator<String> it = config.keys(); it.hasNext(); ) {
                    String biz = it.next();
                    JSONObject bizConfig = config.optJSONObject(biz);
                    // Entries whose value is not a JSON object are skipped.
                    if (bizConfig != null) {
                        // A missing "whitelist" gives a null list, passed as is to both strategies
                        // and the rule.
                        List<String> whiteList = CacheUtils.toStringList(bizConfig.optJSONArray("whitelist"));
                        rules.put(biz, new CleanPolicy.CleanRule(true,
                                CIPSStrategy.CleanStrategy.fromJson(bizConfig.optJSONObject("lfls"), whiteList, "duration_size_lru"),
                                CIPSStrategy.CleanStrategy.fromJson(bizConfig.optJSONObject("normal"), whiteList, "duration_size_lru"),
                                whiteList));
                    }
                }
                // force is only logged; it does not change what is cleaned.
                XLog.i("CIPSDioCleaner", "cleanAll", rules.keySet(), "force:", force);
                DioCleaner cleaner = new DioCleaner(context, new DioStorageHelper(context));
                for (String biz : rules.keySet()) {
                    cleanBiz(biz, cleaner, rules);
                }
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
        executor.shutdown();
    }
}
