/*
 * Cleans and measures a video cache kept in two folders under the app data directory. One folder
 * holds scope files, grouped by a key parsed from their names; the other holds one small binary
 * record per key with its access and update times. scheduleOnStartup and scheduleOnBackground
 * first load the stored opportunity and delay into static fields, and only the one matching that
 * opportunity posts a delayed task through scheduleClean, which allows one run per 12 hours unless
 * forced. clean reads the remote config, deletes groups idle for at least the configured number of
 * days, can evict the oldest remaining groups to meet a size cap, builds day and month histograms,
 * and reports the results. Most methods first let PatchProxy redirect the call through
 * changeQuickRedirect and return the redirected result when it does.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseLongArray;

import com.meituan.android.cipstorage.utils.CacheUtils;
import com.meituan.android.cipstoragemetrics.StorageStats;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.CollectionUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCacheCleaner {
    /**
     * Set once per process by initCleanDelay from stored settings, either background or startup.
     * An empty value means the settings are not loaded yet, and clean reports this field as
     * cleanOpportunity.
     */
    public static String cleanOpportunity;
    /**
     * Delay in milliseconds used by both schedule methods, taken from the stored seconds value
     * times 1000. It is added to the report only when it is above zero.
     */
    public static int cleanDelay;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One parsed record from the content folder. clean uses only its two timestamps to age a cache
     * key; the other fields are read but play no part in the decisions.
     */
    static class MediaCacheContent {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long hashCode;
        public long fileSize;
        public int evictStrategy;
        public long lastAccessTimestamp;
        public long lastUpdateTimestamp;

        public MediaCacheContent(long hashCode, long fileSize, int evictStrategy, long lastAccessTimestamp, long lastUpdateTimestamp) {
            Object[] objArr = {new Long(hashCode), new Long(fileSize), new Integer(evictStrategy), new Long(lastAccessTimestamp), new Long(lastUpdateTimestamp)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1396468)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1396468);
                return;
            }
            this.hashCode = hashCode;
            this.fileSize = fileSize;
            this.evictStrategy = evictStrategy;
            this.lastAccessTimestamp = lastAccessTimestamp;
            this.lastUpdateTimestamp = lastUpdateTimestamp;
        }

        // The content file stores its values in little-endian order.
        private static int readIntLE(DataInputStream dataInputStream) throws IOException {
            Object[] objArr = {dataInputStream};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4255835)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4255835)).intValue();
            }
            // Reads four bytes as big-endian and swaps them, so the bytes 01 00 00 00 yield 1
            // rather than 16777216.
            return Integer.reverseBytes(dataInputStream.readInt());
        }

        private static long readLongLE(DataInputStream dataInputStream) throws IOException {
            Object[] objArr = {dataInputStream};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15924024)) {
                return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15924024)).longValue();
            }
            // Same swap for eight bytes. A stream with fewer than eight bytes left throws
            // EOFException, an IOException that read turns into null.
            return Long.reverseBytes(dataInputStream.readLong());
        }

        /**
         * Parses a record laid out as hash, size, strategy, last access and last update: four
         * little-endian longs and one int, 36 bytes in all, with any later bytes ignored. Returns
         * null for a null or missing file and for any IOException, including a file shorter than
         * 36 bytes. Other throwables still propagate once the stream is closed.
         */
        public static MediaCacheContent read(File file) {
            Object[] objArr = {file};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6483442)) {
                return (MediaCacheContent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6483442);
            } else if (file == null || !file.exists()) {
                return null;
            } else {
                try {
                    DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
                    try {
                        // Java evaluates constructor arguments left to right, so the reads consume
                        // the fields in their stored order.
                        MediaCacheContent mediaCacheContent = new MediaCacheContent(readLongLE(dataInputStream), readLongLE(dataInputStream), readIntLE(dataInputStream), readLongLE(dataInputStream), readLongLE(dataInputStream));
                        dataInputStream.close();
                        return mediaCacheContent;
                    } catch (Throwable throwable) {
                        try {
                            dataInputStream.close();
                        } catch (Throwable closeError) {
                            throwable.addSuppressed(closeError);
                        }
                        throw throwable;
                    }
                } catch (IOException e) {
                    XLog.e("VideoCacheCleaner", "MediaCacheContent resumeFromFile error:", e.getLocalizedMessage());
                    return null;
                }
            }
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4326663)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4326663);
            }
            return "MediaCacheContent{hashCode=" + this.hashCode + ", fileSize=" + this.fileSize + ", evictStrategy=" + this.evictStrategy + ", lastAccessTimestamp=" + this.lastAccessTimestamp + ", lastUpdateTimestamp=" + this.lastUpdateTimestamp + '}';
        }
    }

    /**
     * An idle cache key that the size limit may remove. It keeps the content file, all scope files
     * of the key and their summed size, so eviction needs no second directory scan.
     */
    static class EvictCandidate implements Comparable<EvictCandidate> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long lastAccessTime;
        public File cacheFile;
        public List<File> files;
        public long size;

        public EvictCandidate(long lastAccessTime, File cacheFile, List<File> files, long size) {
            Object[] objArr = {new Long(lastAccessTime), cacheFile, files, new Long(size)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7686513)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7686513);
                return;
            }
            this.lastAccessTime = lastAccessTime;
            this.cacheFile = cacheFile;
            this.files = files;
            this.size = size;
        }

        // Oldest access first, then larger entries first, then by path.
        @Override
        public int compareTo(EvictCandidate evictCandidate) {
            Object[] objArr = {evictCandidate};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2260170)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2260170)).intValue();
            }
            // TreeSet treats a compare result of zero as a duplicate, so the path tie-break keeps
            // two keys with equal time and size from collapsing into one candidate. Example: of
            // two candidates last accessed at the same moment, one of 5 MB and one of 2 MB, the 5
            // MB one sorts first and is evicted first.
            int compare = Long.compare(this.lastAccessTime, evictCandidate.lastAccessTime);
            if (compare != 0) {
                return compare;
            }
            int compare2 = Long.compare(evictCandidate.size, this.size);
            if (compare2 != 0) {
                return compare2;
            }
            return this.cacheFile.getPath().compareTo(evictCandidate.cacheFile.getPath());
        }
    }

    /**
     * Accepts a record only when both timestamps lie between a fixed lower bound and one day
     * (86400000 ms) past the current time. Zeroed, garbled or far-future values therefore make the
     * key count as unknown instead of being aged.
     */
    private boolean isValidCacheContent(MediaCacheContent mediaCacheContent) {
        Object[] objArr = {mediaCacheContent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16317171)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16317171)).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis() + 86400000;
        long lastAccess = mediaCacheContent.lastAccessTimestamp;
        if (lastAccess < 1267632000000L || lastAccess > currentTimeMillis) {
            return false;
        }
        long lastUpdate = mediaCacheContent.lastUpdateTimestamp;
        if (lastUpdate < 1267632000000L || lastUpdate > currentTimeMillis) {
            return false;
        }
        return true;
    }

    /**
     * Lists the scope folder once and groups its files by parseCacheKey, so every file of a key
     * lands in one list, and names that don't parse all share the unknown key. Returns null rather
     * than an empty map when the folder is missing, is not a directory or is empty; clean takes
     * that null as nothing to do.
     */
    private Map<String, List<File>> groupFilesByKey(File directory) {
        Object[] objArr = {directory};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11099576)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11099576);
        } else if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return null;
        } else {
            File[] files = directory.listFiles();
            if (files == null || files.length <= 0) {
                return null;
            }
            HashMap groups = new HashMap();
            for (File cacheFile : files) {
                String cacheKey = parseCacheKey(cacheFile.getName());
                List group = (List) groups.get(cacheKey);
                if (group == null) {
                    group = new ArrayList();
                    groups.put(cacheKey, group);
                }
                group.add(cacheFile);
            }
            return groups;
        }
    }

    /**
     * Sums File.length over the group; an empty list gives 0.
     */
    private long totalFileSize(List<File> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5828138)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5828138)).longValue();
        } else if (CollectionUtils.isEmpty(list)) {
            return 0;
        } else {
            long total = 0;
            for (File file : list) {
                total += file.length();
            }
            return total;
        }
    }

    // Extracts the key between the last '_' and the following '.' of a cache file name.
    private static String parseCacheKey(String fileName) {
        Object[] objArr = {fileName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6646084)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6646084);
        } else if (TextUtils.isEmpty(fileName)) {
            return "unknown";
        } else {
            // Example: a_b_key.tmp has its last underscore at index 3, leaving key.tmp, whose dot
            // at index 3 gives key. A name whose only underscore is at index 0, or whose tail
            // starts with a dot or has none, as in clip_.dat or clip_key, falls through to
            // unknown.
            int underscoreIndex = fileName.lastIndexOf("_");
            if (underscoreIndex > 0 && underscoreIndex < fileName.length()) {
                String tail = fileName.substring(underscoreIndex + 1);
                int dotIndex = tail.indexOf(".");
                if (dotIndex > 0 && dotIndex < tail.length()) {
                    return tail.substring(0, dotIndex);
                }
            }
            return "unknown";
        }
    }

    /**
     * Returns null when videoConfig is absent or its enable flag is false. Otherwise it builds a
     * rule from the lfls and normal sub-configs, both defaulting to duration_lru and both given
     * the same whitelist, plus the utlzReport flag.
     */
    private VideoCleanStrategy getStrategy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9742335)) {
            return (VideoCleanStrategy) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9742335);
        }
        JSONObject config = AppConfig.cleanPolicy.getJsonConfig("videoConfig", new JSONObject());
        if (config == null || !config.optBoolean("enable", false)) {
            return null;
        }
        boolean optBoolean = config.optBoolean("utlzReport", false);
        List<String> whiteList = CacheUtils.toStringList(config.optJSONArray("whitelist"));
        return new VideoCleanStrategy(true, CIPSStrategy.CleanStrategy.fromJson(config.optJSONObject("lfls"), whiteList, "duration_lru"), CIPSStrategy.CleanStrategy.fromJson(config.optJSONObject("normal"), whiteList, "duration_lru"), whiteList, optBoolean);
    }

    /**
     * Adds only the utilization report flag to the parent rule. clean reads it to decide on the
     * cips.video.utlz report, which is sent even when nothing is deleted.
     */
    static class VideoCleanStrategy extends CleanPolicy.CleanRule {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean utlzReport;

        public VideoCleanStrategy(boolean enabled, CIPSStrategy.CleanStrategy cleanStrategy, CIPSStrategy.CleanStrategy cleanStrategy2, List<String> list, boolean utlzReport) {
            super(enabled, cleanStrategy, cleanStrategy2, list);
            Object[] objArr = {new Byte(enabled ? (byte) 1 : 0), cleanStrategy, cleanStrategy2, list, new Byte(utlzReport ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13654603)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13654603);
                return;
            }
            this.utlzReport = utlzReport;
        }
    }

    /**
     * Loads settings only while cleanOpportunity is empty, so the first schedule call in a process
     * fixes the opportunity and delay and later calls reuse them. The stored defaults are
     * background with no delay, or a 15 second delay for any other opportunity; for example, a
     * stored startup with no delay entry gives cleanDelay 15000.
     */
    private static void initCleanDelay(final Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 1310675)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 1310675);
            return;
        }
        if (TextUtils.isEmpty(cleanOpportunity)) {
            CIPStorageCenter instance = CIPStorageCenter.instance(context, "mtplatform_cipsMetrics");
            int defaultDelaySeconds = 0;
            cleanOpportunity = instance.getString("cips.video.clean.opportunity", "background");
            if (!"background".equals(cleanOpportunity)) {
                defaultDelaySeconds = 15;
            }
            cleanDelay = instance.getInteger("cips.video.clean.delay", defaultDelaySeconds) * 1000;
            // Store the latest remote settings for the next launch.
            ScheduledExecutorService executor = Jarvis.newSingleThreadScheduledExecutor("VideoCacheCleaner");
            // Runs 15 s later on its own executor. When the config is disabled or absent, the
            // stored values are left as they are. The remote delay is stored as given and read
            // back above as seconds, which are then multiplied by 1000.
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    JSONObject config = AppConfig.cleanPolicy.getJsonConfig("videoConfig", new JSONObject());
                    if (config != null && config.optBoolean("enable", false)) {
                        String optString = config.optString("opportunity", "background");
                        int optInt = config.optInt("delay", 0);
                        CIPStorageCenter instance = CIPStorageCenter.instance(context, "mtplatform_cipsMetrics");
                        instance.setString("cips.video.clean.opportunity", optString);
                        instance.setInteger("cips.video.clean.delay", optInt);
                    }
                }
            }, 15000, TimeUnit.MILLISECONDS);
            executor.shutdown();
        }
    }

    /**
     * Posts a clean only when the loaded opportunity is background; with any other stored value
     * this call only loads settings.
     */
    public static void scheduleOnBackground(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 16106923)) {
            initCleanDelay(context);
            if ("background".equals(cleanOpportunity)) {
                scheduleClean(context, (long) cleanDelay, false);
            }
        } else {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 16106923);
        }
    }

    /**
     * Counterpart of scheduleOnBackground for the startup opportunity. A stored value that is
     * neither background nor startup makes neither method post a clean.
     */
    public static void scheduleOnStartup(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 14623518)) {
            initCleanDelay(context);
            if ("startup".equals(cleanOpportunity)) {
                scheduleClean(context, (long) cleanDelay, false);
            }
        } else {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 14623518);
        }
    }

    /**
     * Does one full pass: picks the active strategy, groups the scope folder, indexes the content
     * folder by key, ages each key, deletes or queues it, evicts down to the size cap, then
     * reports. shouldClean needs a strategy with a positive cleanDuration. If that is false and no
     * utilization report is wanted, the method returns before touching the folders.
     */
    private void clean(Context context, boolean force) {
        Object[] objArr = {context, new Byte(force ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15775035)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15775035);
            return;
        }
        // Start time for the cost field of the reports, taken on the monotonic clock so that
        // wall-clock changes don't skew it.
        long startTime = SystemClock.elapsedRealtime();
        File dataDir = StorageStats.getDataDir(context);
        if (dataDir == null) {
            return;
        }
        // The remote config is read again on every run, so a disabled config stops the pass here
        // whatever opportunity is stored.
        VideoCleanStrategy videoStrategy = getStrategy();
        if (videoStrategy != null && videoStrategy.enabled) {
            CIPSStrategy.CleanStrategy cleanStrategy = CIPSStrategy.parseCleanStrategy(videoStrategy);
            boolean shouldClean;
            if (cleanStrategy != null && cleanStrategy.cleanDuration > 0) {
                shouldClean = true;
            } else {
                shouldClean = false;
            }
            boolean utlzReport = videoStrategy.utlzReport;
            if (!utlzReport && !shouldClean) {
                XLog.i("VideoCacheCleaner", "start utlzReport:", Boolean.valueOf(utlzReport), "\uff0cshouldClean:",
                        Boolean.valueOf(shouldClean));
                return;
            }
            // No scope files means nothing to measure, so neither report is sent in that case.
            Map<String, List<File>> scopeFiles = groupFilesByKey(new File(dataDir.getAbsolutePath() + "/files/.hodor/media_v3_scope"));
            if (scopeFiles == null) {
                XLog.i("VideoCacheCleaner", "start no cacheFile");
                return;
            }
            File contentDir = new File(dataDir.getAbsolutePath() + "/files/.hodor/media_v3_content");
            Map<String, File> contentFiles = new HashMap<>();
            // Indexes content records by the same key as the scope files. If two content files
            // parse to the same key, the one listed later replaces the earlier. A missing folder
            // leaves the map empty, so every key counts as unknown.
            if (contentDir.exists() && contentDir.isDirectory()) {
                File[] files = contentDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        contentFiles.put(parseCacheKey(file.getName()), file);
                    }
                }
            }
            JSONObject deletedSizes = null;
            List<String> whiteList;
            int cleanDuration;
            // Without cleaning, the whitelist is dropped and cleanDuration is 0. Whitelisted keys
            // are then aged and counted like any other, and the deletion branch below is never
            // taken.
            if (shouldClean) {
                whiteList = cleanStrategy.whiteList;
                cleanDuration = cleanStrategy.cleanDuration;
            } else {
                whiteList = null;
                cleanDuration = 0;
            }
            int maxSize;
            TreeSet<EvictCandidate> candidates;
            long maxBytes;
            // Strategy 6 additionally limits the total cache size (maxSize in MB).
            if (shouldClean && cleanStrategy.code == 6 && (maxSize = cleanStrategy.maxSizeMb) > 0) {
                // The TreeSet keeps candidates ordered by EvictCandidate.compareTo, so pollFirst
                // later yields the least recently accessed key. Example: maxSizeMb 200 gives a cap
                // of 209715200 bytes. In every other case candidates stays null and no size
                // eviction happens.
                candidates = new TreeSet<>();
                maxBytes = maxSize * 1048576L;
            } else {
                candidates = null;
                maxBytes = 0L;
            }
            // accessDays maps whole days since last access to bytes, and updateMonths maps 30-day
            // months since last update to bytes. Both are filled only for keys not used since app
            // start.
            SparseLongArray accessDays = new SparseLongArray();
            SparseLongArray updateMonths = new SparseLongArray();
            long expiredSize = 0L;
            long totalSize = 0L;
            long whiteListSize = 0L;
            long unknownSize = 0L;
            long usedSize = 0L;
            // Each key falls into exactly one group: whitelisted, unknown (no record or invalid
            // timestamps), used since app start, or aged. totalSize counts all of them.
            for (Map.Entry<String, List<File>> entry : scopeFiles.entrySet()) {
                String key = entry.getKey();
                List<File> value = entry.getValue();
                if (!CollectionUtils.isEmpty(value)) {
                    long size = totalFileSize(value);
                    totalSize += size;
                    if (whiteList != null && whiteList.contains(key)) {
                        whiteListSize += size;
                    } else {
                        File contentFile = contentFiles.get(key);
                        MediaCacheContent content = MediaCacheContent.read(contentFile);
                        if (content != null && isValidCacheContent(content)) {
                            // Keys accessed after the app started count as in use and are neither
                            // deleted nor queued in this pass.
                            if (content.lastAccessTimestamp > CacheUtils.getAppStartTime()) {
                                usedSize += size;
                            } else {
                                long currentTimeMillis = System.currentTimeMillis();
                                long lastAccess = content.lastAccessTimestamp;
                                // Integer division floors to whole days: 3.9 days idle gives 3, so
                                // with cleanDuration 4 the key survives.
                                int days = (int) ((currentTimeMillis - lastAccess) / 86400000L);
                                if (shouldClean && days >= cleanDuration) {
                                    long deleted = 0L;
                                    for (File file : value) {
                                        XLog.i("VideoCacheCleaner", "start delete file:", file.getName());
                                        deleted += FileDeleter.delete(file);
                                    }
                                    // The content file's length is read before the file is
                                    // deleted, since File.length returns 0 for a file that no
                                    // longer exists. The per-key total therefore includes the
                                    // record itself.
                                    long deletedTotal = deleted + contentFile.length();
                                    if (deletedSizes == null) {
                                        deletedSizes = new JSONObject();
                                    }
                                    try {
                                        deletedSizes.put(key, deletedTotal);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    XLog.i("VideoCacheCleaner", "delete cttFile", contentFile.getName());
                                    FileDeleter.delete(contentFile);
                                    expiredSize += deletedTotal;
                                } else if (candidates != null) {
                                    candidates.add(new EvictCandidate(lastAccess, contentFile, value, size));
                                }
                                // Days above 30 share bucket 31, so a key idle for 45 days adds to
                                // bucket 31. Keys deleted above are still included in the
                                // histograms.
                                if (days > 30) {
                                    days = 31;
                                }
                                accessDays.put(days, accessDays.get(days, 0L) + size);
                                // 2592000000 ms is 30 days. 400 days since the last update gives
                                // 13, and any value above 12 is held at 13.
                                int months = (int) ((System.currentTimeMillis() - content.lastUpdateTimestamp) / 2592000000L);
                                if (months > 12) {
                                    months = 13;
                                }
                                updateMonths.put(months, updateMonths.get(months, 0L) + size);
                            }
                        } else {
                            XLog.i("VideoCacheCleaner", "start cacheContent error cacheContent:", content, "\uff0ccacheKey:",
                                    key);
                            // Unknown keys are neither deleted nor evicted, since they have no
                            // usable access time.
                            unknownSize += size;
                        }
                    }
                }
            }
            // Evict least recently accessed entries until the cache fits the size limit.
            long currentSize = totalSize - expiredSize;
            if (candidates != null && currentSize > maxBytes) {
                while (currentSize > maxBytes) {
                    EvictCandidate candidate = candidates.pollFirst();
                    if (candidate == null) {
                        break;
                    }
                    // The record is read again, so a key accessed since the scan, or one whose
                    // record has vanished, is skipped with currentSize unchanged. The loop ends
                    // either under the cap or when the candidates run out, and in the second case
                    // the cache can stay above maxBytes.
                    MediaCacheContent latest = MediaCacheContent.read(candidate.cacheFile);
                    if (latest == null || latest.lastAccessTimestamp > CacheUtils.getAppStartTime()) {
                        continue;
                    }
                    for (File file : candidate.files) {
                        XLog.i("VideoCacheCleaner", "start delete file:", file.getName());
                        FileDeleter.delete(file);
                    }
                    // Subtracts the scope size measured during the scan, which leaves out the
                    // content file. For example, 250 MB against a 200 MB cap evicts candidates
                    // until at most 200 MB remains.
                    long candidateSize = candidate.size;
                    expiredSize += candidateSize;
                    currentSize -= candidateSize;
                    XLog.i("VideoCacheCleaner", "start delete cttFile:", candidate.cacheFile.getName());
                    FileDeleter.delete(candidate.cacheFile);
                }
            }
            // Fields shared by both reports. currentSize is totalSize minus all bytes removed by
            // expiry and eviction.
            Map<String, Object> params = new HashMap<>();
            params.put("cleanOpportunity", cleanOpportunity);
            int delay = cleanDelay;
            if (delay > 0) {
                params.put("cleanDelayMillis", delay);
            }
            params.put("lfls", CIPSStrategy.isLfls() ? 1 : 0);
            params.put("cost", SystemClock.elapsedRealtime() - startTime);
            params.put("totalSize", totalSize);
            params.put("currentSize", totalSize - expiredSize);
            params.put("expiredSize", expiredSize);
            if (whiteListSize > 0L) {
                params.put("whiteListSize", whiteListSize);
            }
            if (unknownSize > 0L) {
                params.put("unKnownSize", unknownSize);
            }
            if (usedSize > 0L) {
                params.put("usedSize", usedSize);
            }
            if (cleanStrategy != null) {
                params.put("strategy", cleanStrategy.code);
                params.put("maxSize", cleanStrategy.maxSizeMb);
                params.put("cleanDuration", cleanStrategy.cleanDuration);
            }
            if (force) {
                params.put("force", force);
            }
            // The histograms are converted once and reused by both reports.
            JSONObject accessJson = CacheUtils.toJson(accessDays);
            JSONObject updateJson = CacheUtils.toJson(updateMonths);
            // The clean report is sent only when bytes were removed. Its detail holds the per-key
            // deleted sizes from the expiry pass, if any, plus both histograms, and the removed
            // bytes are also recorded under the current date.
            if (shouldClean && expiredSize > 0L) {
                JSONObject detail = deletedSizes == null ? new JSONObject() : deletedSizes;
                try {
                    detail.put("atime", accessJson);
                    detail.put("mtime", updateJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppConfig.report("cips.video.clean", "", expiredSize, params, false, "m2", detail.toString());
                CIPSStrategy.recordCleanSize(TimeUtil.currentSysDate(), expiredSize);
            }
            // The utilization report does not depend on cleaning; it carries the total size with
            // only the histograms as detail.
            if (videoStrategy.utlzReport) {
                JSONObject detail = new JSONObject();
                try {
                    detail.put("atime", accessJson);
                    detail.put("mtime", updateJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppConfig.report("cips.video.utlz", "", totalSize, params, false, "m2", detail.toString());
            }
        }
    }

    /**
     * Static entry point used by scheduleClean's task; unlike most methods it has no PatchProxy
     * check.
     */
    public static void cleanWith(VideoCacheCleaner videoCacheCleaner, Context context, boolean force) {
        videoCacheCleaner.clean(context, force);
    }

    /**
     * Posts one delayed clean on a new single-thread executor, which is shut down right after the
     * task is scheduled.
     */
    public static void scheduleClean(final Context context, final long delayMillis, final boolean force) {
        Object[] objArr = {context, new Long(delayMillis), new Byte(force ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 14107127)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 14107127);
            return;
        }
        ScheduledExecutorService executor = Jarvis.newSingleThreadScheduledExecutor("VideoCacheCleaner");
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                int threadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
                try {
                    // Priority 10 is Android's background thread priority, which lowers the thread
                    // while it scans and deletes. The finally block restores the previous priority
                    // even if cleaning throws.
                    android.os.Process.setThreadPriority(10);
                    CIPStorageCenter instance = CIPStorageCenter.instance(AppConfig.appContext, "mtplatform_cipsMetrics");
                    long lastAccessTs = instance.getLong("cips.video.access.last.ts", 0);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Run at most once every 12 hours unless forced.
                    if (force || lastAccessTs == 0 || currentTimeMillis - lastAccessTs >= 43200000) {
                        // The timestamp is saved before cleaning, so a run that fails still starts
                        // the 12 hour wait; a stored 0 means no run yet. The timestamp lives in
                        // storage opened with AppConfig.appContext, while clean receives the
                        // context passed in.
                        instance.setLong("cips.video.access.last.ts", currentTimeMillis);
                        VideoCacheCleaner.cleanWith(new VideoCacheCleaner(), context, force);
                    }
                } finally {
                    android.os.Process.setThreadPriority(threadPriority);
                }
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
        executor.shutdown();
    }
}
