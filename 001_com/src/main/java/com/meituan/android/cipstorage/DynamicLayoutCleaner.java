package com.meituan.android.cipstorage;

import org.json.JSONObject;

/**
 * Cleans the dynamic layout templates kept in the "dynamiclayout" channel's files, by the
 * policy's "dynamicLayoutConfig" ({"lfls": strategy, "normal": strategy}); none without it.
 */
class DynamicLayoutCleaner extends CleanTaskManager.CleanTask {

    @Override
    public void execute(CleanPolicy config) {
        JSONObject json = config.getJsonConfig("dynamicLayoutConfig", new JSONObject());
        CIPSStrategy.CleanStrategy strategy = CIPSStrategy.parseCleanStrategy(new CleanPolicy.CleanRule(true,
                CIPSStrategy.CleanStrategy.fromJson(json.optJSONObject("lfls"), null, "duration_lru"),
                CIPSStrategy.CleanStrategy.fromJson(json.optJSONObject("normal"), null, "duration_lru"), null));
        if (strategy != null && AppConfig.appContext != null) {
            new CacheCleaner.CacheCleanTask(CIPStorageCenter.requestFilePath(AppConfig.appContext, "dynamiclayout", null).getPath(),
                    strategy, this).execute(true);
        }
    }
}
