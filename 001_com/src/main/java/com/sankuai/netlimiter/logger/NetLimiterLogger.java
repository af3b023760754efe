package com.sankuai.netlimiter.logger;

import android.util.Log;

import com.sankuai.netlimiter.utils.NetLimiterUtils;

import java.util.Map;

/**
 * Logs what the limiter does and records the fuses that the server's answers start.
 */
public final class NetLimiterLogger {
    private static final String TAG = "net_limiter";

    private NetLimiterLogger() {
    }

    public static void logFuseHit(String name, String url) {
        Log.i(TAG, name + " fused: " + url);
    }

    /**
     * A "too many requests" answer starts the URL's fuse now; any other answer ends it.
     */
    public static void recordResponse(String url, int code, String name, Map<String, Long> fuseTimestamps) {
        if (code == NetLimiterUtils.FUSE_CODE) {
            fuseTimestamps.put(url, System.currentTimeMillis());
            Log.i(TAG, name + " fuse starts: " + url);
        } else {
            fuseTimestamps.remove(url);
        }
    }
}
