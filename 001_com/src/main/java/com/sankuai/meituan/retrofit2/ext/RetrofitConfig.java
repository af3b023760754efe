/*
 * Process-wide static settings for the network layer: host sets, a retry count, a connection limit
 * and feature switches, all read and written through static accessors. Every switch except SSL and
 * gzip is a plain volatile field that its setter overwrites at once. SSL and gzip are write-once:
 * whichever comes first, a setter or a getter that defaults to false, fixes the value for good.
 */
package com.sankuai.meituan.retrofit2.ext;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static switches and settings of the network layer.
 */
public class RetrofitConfig {
    private static volatile Set<String> trustedHosts;
    private static volatile Set<String> blockedHosts;
    private static volatile Set<String> allowedHosts;
    private static volatile int retryCount;
    private static volatile boolean cacheEnabled;
    /**
     * Boxed so that null means undecided; once the first set or get fills it in, it never changes.
     */
    private static volatile Boolean sslEnabled;
    private static volatile Boolean gzipEnabled;
    private static volatile boolean prefetchEnabled;
    private static volatile boolean downgradeEnabled;
    private static volatile boolean pauseEnabled;

    public static final AtomicInteger counter = new AtomicInteger(0);
    private static volatile boolean tracingEnabled = false;
    private static volatile boolean reportingEnabled = false;
    private static volatile boolean retryEnabled = false;
    /**
     * Separate locks let SSL and gzip be decided independently.
     */
    private static final Object sslLock = new Object();
    private static final Object gzipLock = new Object();

    private static volatile boolean monitorEnabled = false;
    private static volatile boolean fallbackEnabled = false;
    private static volatile int maxConnections = 4;
    private static volatile boolean streamingEnabled = false;

    public static void setSslEnabled(boolean sslEnable) {
        // The unlocked null check skips locking once the value is decided, and the recheck under
        // sslLock stops two racing callers from both writing. For example, setSslEnabled(true)
        // after getSslEnabled() leaves the value false.
        if (sslEnabled == null) {
            synchronized (sslLock) {
                if (sslEnabled == null) {
                    sslEnabled = Boolean.valueOf(sslEnable);
                }
            }
        }
    }

    public static boolean getGzipEnabled() {
        // The fast path returns without locking. Otherwise it installs false under gzipLock unless
        // a racing setter decided first, so calling this before setGzipEnabled leaves gzip off for
        // good.
        if (gzipEnabled != null) {
            return gzipEnabled.booleanValue();
        } else {
            synchronized(gzipLock) {
                if (gzipEnabled == null) {
                    gzipEnabled = Boolean.valueOf(false);
                }
            }

            return gzipEnabled.booleanValue();
        }
    }

    public static boolean getSslEnabled() {
        // Works like the gzip getter: an undecided value becomes false, and later setSslEnabled
        // calls have no effect.
        if (sslEnabled != null) {
            return sslEnabled.booleanValue();
        } else {
            synchronized(sslLock) {
                if (sslEnabled == null) {
                    sslEnabled = Boolean.valueOf(false);
                }
            }

            return sslEnabled.booleanValue();
        }
    }

    public static void setGzipEnabled(boolean gzipEnable) {
        // Only the first decision counts: after setGzipEnabled(true), a later
        // setGzipEnabled(false) is ignored.
        if (gzipEnabled == null) {
            synchronized(gzipLock) {
                if (gzipEnabled == null) {
                    gzipEnabled = Boolean.valueOf(gzipEnable);
                }
            }
        }
    }

    public static void setPauseEnabled(boolean pauseEnable) {
        // This setter and the remaining setters overwrite on every call, unlike the SSL and gzip
        // setters.
        pauseEnabled = pauseEnable;
    }

    public static void setTracingEnabled(boolean tracingEnable) {
        // RequestContext checks this on each exception set and get, so turning it off also hides
        // exceptions already captured.
        tracingEnabled = tracingEnable;
    }

    public static int getRetryCount() {
        // Defaults to 0; there is no range check, so negative values are stored as given.
        return retryCount;
    }

    public static Set<String> getWhiteHosts() {
        // Returns the set given to setAllowedHosts, or null if it was never set.
        return allowedHosts;
    }


    public static Set<String> getTrustedHosts() {
        return trustedHosts;
    }

    public static boolean getFallbackEnabled() {
        return fallbackEnabled;
    }

    public static boolean getStreamingEnabled() {
        return streamingEnabled;
    }

    public static int getMaxConnections() {
        return maxConnections;
    }

    public static boolean getMonitorEnabled() {
        return monitorEnabled;
    }

    public static boolean getDowngradeEnabled() {
        return downgradeEnabled;
    }

    public static boolean getReportingEnabled() {
        return reportingEnabled;
    }

    public static boolean getRetryEnabled() {
        return retryEnabled;
    }

    public static boolean getPrefetchEnabled() {
        return prefetchEnabled;
    }

    public static boolean getTracingEnabled() {
        return tracingEnabled;
    }

    public static boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public static boolean getPauseEnabled() {
        return pauseEnabled;
    }

    public static void setBlockedHosts(Set<String> blockedHosts) {
        RetrofitConfig.blockedHosts = blockedHosts;
    }

    public static void setRetryCount(int retryCount) {
        RetrofitConfig.retryCount = retryCount;
    }


    public static void setAllowedHosts(Set<String> allowedHosts) {
        RetrofitConfig.allowedHosts = allowedHosts;
    }

    public static void setTrustedHosts(Set<String> trustedHosts) {
        RetrofitConfig.trustedHosts = trustedHosts;
    }

    public static void setDowngradeEnabled(boolean downgradeEnabled) {
        RetrofitConfig.downgradeEnabled = downgradeEnabled;
    }

    public static void setReportingEnabled(boolean reportingEnabled) {
        RetrofitConfig.reportingEnabled = reportingEnabled;
    }

    public static void setRetryEnabled(boolean retryEnabled) {
        RetrofitConfig.retryEnabled = retryEnabled;
    }

    public static void setStreamingEnabled(boolean streamingEnabled) {
        RetrofitConfig.streamingEnabled = streamingEnabled;
    }

    public static void setCacheEnabled(boolean cacheEnabled) {
        RetrofitConfig.cacheEnabled = cacheEnabled;
    }
}
