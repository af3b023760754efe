// Stand-in for the performance SDK's statistics base (com.meituan.android.common.performance.statistics.AbstractStatisticsEntity).
package com.meituan.android.common.performance.statistics;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of one statistic: init gives it a cache, where its measured entities are kept, as JSON
 * under the statistic's key, until they are reported.
 */
public abstract class AbstractStatisticsEntity {
    protected Cache mCache;

    public void init() {
        mCache = new Cache();
    }

    public void release() {
        mCache = null;
    }

    /** The entities a statistic has measured, as the JSON they are reported with. */
    public static class Cache {
        private static final List<JSONObject> sStored = Collections.synchronizedList(new ArrayList<JSONObject>());
        private String jsonKey;
        private boolean logCache;
        private boolean crashCache;

        public void setJsonKey(String jsonKey) {
            this.jsonKey = jsonKey;
        }

        /** Whether the stored entities are also written to the log. */
        public void setLogCache(boolean logCache) {
            this.logCache = logCache;
        }

        public void addData(Entity entity) {
            JSONObject json = entity == null ? null : entity.toJson();
            if (json != null) {
                try {
                    sStored.add(new JSONObject().put(jsonKey, json));
                    if (logCache) {
                        Log.d("PerformanceCache", jsonKey + " " + json);
                    }
                } catch (Exception ignored) {
                    // a null key leaves the entity out
                }
            }
        }

        /** Whether this cache holds crashes, which are logged as soon as they are added. */
        public void setCrashCache(boolean crashCache) {
            this.crashCache = crashCache;
        }

        /** An ANR cache is kept like a crash cache. */
        public void setAnrCache(boolean anrCache) {
            this.crashCache = anrCache;
        }

        /** Told that a crash was added: a crash cache logs it at once, before the process may end. */
        public void crashNotify(boolean resort) {
            if (crashCache) {
                synchronized (sStored) {
                    if (!sStored.isEmpty()) {
                        Log.e("PerformanceCache", String.valueOf(sStored.get(sStored.size() - 1)));
                    }
                }
            }
        }

        /** Everything stored so far, oldest first. */
        public static List<JSONObject> stored() {
            synchronized (sStored) {
                return new ArrayList<>(sStored);
            }
        }
    }
}
