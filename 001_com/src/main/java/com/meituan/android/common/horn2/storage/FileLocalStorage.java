/*
 * Keeps downloaded config records for each type as files under the app's files directory in a
 * "horn" folder, fronted by an in-memory LRU cache of StorageBean objects, and also keeps debug,
 * mock, launch and request-time flags in two key-value stores. Writers bump a shared
 * "processVersion" counter while holding a ProcessLock, and readers compare it with the value they
 * last saw, so a change made in another process clears this process's cache. Each config file is
 * read and written under its own ".lock" ProcessLock. Blobs are fetched to a temporary file,
 * checked against an MD5, then moved into place. initContext must run before anything touching
 * files, and initStorage before the cache or the request-time store are used.
 */
package com.meituan.android.common.horn2.storage;

import android.content.Context;
import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.LruCache;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn2.BlobDownLoadUtils;
import com.meituan.android.common.horn2.HornInnerReporter;
import com.meituan.android.common.horn2.HornUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.CloseUtils;
import com.sankuai.common.utils.FileUtils;
import com.sankuai.common.utils.ProcessUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class FileLocalStorage implements ILocalStorage {

    /**
     * Passed to each PatchProxy.isSupport check below; when that check returns true the method
     * hands its arguments to accessDispatch and returns that result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @VisibleForTesting
    public Context mContext;

    /**
     * Maps a config type to its last loaded or stored bean, up to 100 entries, with the least
     * recently used evicted first; every access is inside a lock on this object.
     */
    @GuardedBy("this")
    @VisibleForTesting
    public LruCache<String, StorageBean> mType2Bean = new LruCache<>(100);

    @VisibleForTesting
    public HornInnerReporter mErrReporter;
    @VisibleForTesting
    public ProcessLock mProcessLock;

    public static final String KEY_PROCESS_VERSION = "processVersion";
    public static final String KEY_DEBUG_TYPE = "debugType";
    public static final String KEY_IS_MOCK = "isMock";
    public static final String KEY_LAUNCH_RECORDS = "launchRecords";

    /**
     * Store named "horn" holding the process version, debug types, mock flag and launch records;
     * loadConfig skips the cache while this is null.
     */
    @VisibleForTesting
    public CIPStorageCenter mCipStorage;
    /**
     * Store named "horn_request" holding last request times keyed by type; the main process wipes
     * it in initStorage.
     */
    @VisibleForTesting
    public CIPStorageCenter mRequestMs;

    /**
     * Process version this instance last read or wrote; a stored value that differs means another
     * writer has changed config files since.
     */
    @VisibleForTesting
    public long mProcessVersion;
    /**
     * Null until checkLaunchException first runs, then fixed for the life of this instance.
     */
    public Boolean mIsLaunchException;

    public FileLocalStorage() {
        mErrReporter = new HornInnerReporter("FileLocalStorage", 3);
    }

    @Override
    public void initContext(@NonNull Context context) {
        // Only the first non-null context is kept, so later calls leave the context and the lock
        // path unchanged.
        if (mContext == null && context != null) {
            mContext = context;
            // The lock that guards the shared process version and debug set lives in the same
            // "horn" folder as the config files.
            String lockFile = new File(mContext.getFilesDir() + "/horn", "process.lock").getAbsolutePath();
            mProcessLock = ProcessLock.of(lockFile);
        }
    }

    @Override
    public void initStorage() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "45dcb50e6cee124f93489acdf864467c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "45dcb50e6cee124f93489acdf864467c");
            return;
        }
        mCipStorage = CIPStorageCenter.instance(mContext, "horn", 2);
        mRequestMs = CIPStorageCenter.instance(mContext, "horn_request", 2);
        // Starts from the stored version, or 1 when none is stored, so the first
        // checkProcessVersion does not clear the cache.
        mProcessVersion = mCipStorage.getInteger(KEY_PROCESS_VERSION, 1);
        // Request times are dropped only when the main process initialises; other processes keep
        // what is already stored.
        if (ProcessUtils.isMainProcess(mContext)) {
            mRequestMs.clear();
        }
    }

    @NonNull
    private CIPStorageCenter cipStorage() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7fb582f648bec5e7b551a0b562bb2e56", 4611686018427387904L)) {
            return (CIPStorageCenter) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7fb582f648bec5e7b551a0b562bb2e56");
        }
        // Created lazily so debug, mock and launch calls still work before initStorage; loadConfig
        // and checkProcessVersion read the field directly and do not get this fallback.
        if (mCipStorage == null) {
            mCipStorage = CIPStorageCenter.instance(mContext, "horn", 2);
        }
        return mCipStorage;
    }

    @Override
    @NonNull
    public Set<String> localConfigs() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e69261388da66b016d887bb34b975764", 4611686018427387904L)) {
            return (Set<String>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e69261388da66b016d887bb34b975764");
        }
        // Lists every config type that has a file on disk, whether or not it is cached.
        File file = new File(getFilesDir() + "/horn");
        Set<String> keySet = new HashSet<>();
        File[] files = file.listFiles();
        // listFiles returns null when the folder is missing or cannot be read, which gives an
        // empty set here.
        if (null == files) {
            files = new File[0];
        }
        for (File configFile : files) {
            String fileName = configFile.getName();
            // Lock files share the prefix, so ".lock" names are skipped; for example
            // "final_horn_config_abc" yields "abc" while "final_horn_config_abc.lock" is ignored.
            if (fileName.contains("final_horn_config_") && !fileName.endsWith(".lock")) {
                String storeType = fileName.substring(fileName.indexOf("final_horn_config_") + "final_horn_config_".length());
                keySet.add(storeType);
            }
        }
        return keySet;
    }

    @Override
    @NonNull
    public Set<String> debugTypes() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "90896d45380ad327565cc01664749fdd", 4611686018427387904L)) {
            return (Set<String>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "90896d45380ad327565cc01664749fdd");
        }
        Set<String> debugTypes = cipStorage().getStringSet(KEY_DEBUG_TYPE, (Set<String>) null);
        if (debugTypes == null || debugTypes.isEmpty()) {
            return Collections.emptySet();
        }
        // Returns a fresh HashSet so callers may change it without touching the stored set; an
        // empty or missing set becomes the shared empty set.
        return new HashSet<>(debugTypes);
    }

    @Override
    public void setDebug(@NonNull String type, boolean enable) {
        if (PatchProxy.isSupport(new Object[]{type, (byte) (enable ? 1 : 0)}, this, changeQuickRedirect, false, "49b4077ff0043942c6ca78b4d4a4486a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, (byte) (enable ? 1 : 0)}, this, changeQuickRedirect, false, "49b4077ff0043942c6ca78b4d4a4486a");
            return;
        }
        // Turning a type off when nothing is enabled needs no write and no lock.
        if (!enable && debugTypes().isEmpty()) {
            return;
        }
        try {
            // Read, change and write happen under the process lock so two processes toggling types
            // at once do not lose each other's change.
            mProcessLock.lock();
            Set<String> old = debugTypes();
            // debugTypes gives a HashSet when anything is stored and the immutable empty set
            // otherwise, so the empty case needs a new set before it can be changed.
            Set<String> now = old instanceof HashSet ? old : new HashSet<>();
            if (!enable) {
                now.remove(type);
            }
            if (enable) {
                now.add(type);
            }
            cipStorage().setStringSet(KEY_DEBUG_TYPE, now);
        } catch (IOException e) {
            mErrReporter.reportException(e);
        } finally {
            mProcessLock.unlock();
        }
    }

    @Override
    public boolean isMock() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8d8fed8711195435999dc8adcff5a0aa", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8d8fed8711195435999dc8adcff5a0aa");
        }
        return cipStorage().getBoolean(KEY_IS_MOCK, false);
    }

    @Override
    public void setMock(boolean mock) {
        if (PatchProxy.isSupport(new Object[]{(byte) (mock ? 1 : 0)}, this, changeQuickRedirect, false, "7b47543397c50c425ea7101443df0f3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (mock ? 1 : 0)}, this, changeQuickRedirect, false, "7b47543397c50c425ea7101443df0f3e");
            return;
        }
        cipStorage().setBoolean(KEY_IS_MOCK, mock);
    }

    @Override
    @NonNull
    public StorageBean loadConfig(@NonNull String type, int strategy) {
        if (PatchProxy.isSupport(new Object[]{type, strategy}, this, changeQuickRedirect, false, "3471301b957a2f378d7d4fdc4565a3bd", 4611686018427387904L)) {
            return (StorageBean) PatchProxy.accessDispatch(new Object[]{type, strategy}, this, changeQuickRedirect, false, "3471301b957a2f378d7d4fdc4565a3bd");
        }
        // Bit value 2 in strategy forces a disk read and skips the cache both ways; for example
        // strategy 3 always reads the file, while 1 uses the cache. The cache also stays off until
        // initStorage has set mCipStorage.
        boolean useCache = ((2 & strategy) == 0) && mCipStorage != null;
        StorageBean bean;
        if (useCache) {
            synchronized (FileLocalStorage.this) {
                // Done before the lookup so an entry made stale by another process's write is
                // cleared rather than returned.
                checkProcessVersion();
                bean = mType2Bean.get(type);
                if (bean != null) {
                    return bean;
                }
            }
        }
        // The disk read runs outside the lock, so two threads may both miss and both load; the
        // later put simply replaces the earlier bean.
        bean = loadFromDisk(type, strategy);
        if (useCache) {
            synchronized (FileLocalStorage.this) {
                mType2Bean.put(type, bean);
                checkProcessVersion();
            }
        }
        return bean;
    }

    @Override
    public void storeConfig(@NonNull StorageBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, "95e2ae892fbec1abf43358b5e6ff0437", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, "95e2ae892fbec1abf43358b5e6ff0437");
            return;
        }
        Map<String, String> array = new HashMap<>();
        // Gathers the bean's fields into the map, then adds the etag and a hash of the bean;
        // loadFromDisk later checks that hash to reject a file that no longer matches.
        bean.toServer(array);
        array.put("etag", bean.eTags);
        array.put("hash", bean.hashCodeOfBean());
        // The file is written before the cache is updated, so a reader of the cache never sees a
        // bean that is not also on disk.
        cacheConfigDataFile(array, bean.type);
        // The cached bean carries a fixed token string, different from the one loadFromDisk sets.
        bean.token = "内存临时值";
        synchronized (FileLocalStorage.this) {
            checkProcessVersion();
            mType2Bean.put(bean.type, bean);
            // Bumping the shared version makes every other process clear its cache on its next
            // check and reload from disk.
            updateProcessVersion();
        }
    }

    @Override
    public void clearConfig(@NonNull String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "bd788e2b97b3b9d296577a314d5adb09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "bd788e2b97b3b9d296577a314d5adb09");
            return;
        }
        synchronized (FileLocalStorage.this) {
            // Removed from this cache first so a concurrent load here cannot return the cleared
            // bean.
            mType2Bean.remove(type);
        }
        checkProcessVersion();
        FileUtils.deleteFile(getConfigFile(type).getAbsolutePath());
        // The version bump tells other processes to drop their cached copy of the deleted config.
        updateProcessVersion();
    }

    @Override
    public void storeDebugContent(@NonNull String type, String debug) {
        if (PatchProxy.isSupport(new Object[]{type, debug}, this, changeQuickRedirect, false, "91bd318cd98ddbeb2d7bd15e5e10fcf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, debug}, this, changeQuickRedirect, false, "91bd318cd98ddbeb2d7bd15e5e10fcf1");
            return;
        }
        try {
            // Only a type that already has a file gets debug content; a missing file yields null
            // and nothing is written.
            Map<String, String> obtain = obtainConfigFromFile(type);
            if (obtain != null) {
                obtain.put("debug", debug);
                synchronized (FileLocalStorage.this) {
                    // The cached bean is evicted rather than updated, so the next loadConfig reads
                    // the file and applies the new "debug" entry.
                    mType2Bean.remove(type);
                }
                cacheConfigDataFile(obtain, type);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Records each launch time in the store, keeping only those from the last hour, and decides
     * once per instance whether launches are happening too often.
     */
    private synchronized void checkLaunchException() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6927ea9aa128d222c8b5acc2d7f888aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6927ea9aa128d222c8b5acc2d7f888aa");
            return;
        }
        if (mIsLaunchException != null) {
            return;
        }
        String s = cipStorage().getString(KEY_LAUNCH_RECORDS, (String) null);
        long current = System.currentTimeMillis();
        JSONArray newRecords = new JSONArray();
        int inLastTenMinutes = 0, inLastHour = 0;
        try {
            JSONArray records = (s != null) ? new JSONArray(s) : new JSONArray();
            for (int i = 0; i < records.length(); i++) {
                long r = records.getLong(i);
                // Each stored time is tested against both windows; for example times 5 minutes, 20
                // minutes and 2 hours ago give 1 in ten minutes and 2 in the hour, and only the
                // first two are kept.
                if (current - r < 10 * 60 * 1000L) {
                    inLastTenMinutes++;
                }
                if (current - r < 60 * 60 * 1000L) {
                    inLastHour++;
                    newRecords.put(r);
                }
            }
            // The current launch is appended after counting, so the counts cover only earlier
            // launches.
            newRecords.put(current);
            cipStorage().setString(KEY_LAUNCH_RECORDS, newRecords.toString());
        } catch (Throwable e) {
            mErrReporter.reportException(e);
        }
        // Two threshold sets are chosen by the ProcessUtils.isMainProcess(mContext) result.
        if (ProcessUtils.isMainProcess(mContext)) {
            // For example the main process with 10 earlier launches in ten minutes, or 30 in the
            // hour, is flagged, while another process is flagged at 3 or 10.
            mIsLaunchException = inLastTenMinutes >= 10 || inLastHour >= 30;
        } else {
            mIsLaunchException = inLastTenMinutes >= 3 || inLastHour >= 10;
        }
    }

    @Override
    public boolean isLaunchException() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2b6b6f939fa016e82750b160318f530b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2b6b6f939fa016e82750b160318f530b");
        }
        // The null check is outside the lock, but checkLaunchException checks again inside it, so
        // the records are written at most once per instance.
        if (mIsLaunchException == null) {
            checkLaunchException();
        }
        return mIsLaunchException;
    }

    @Override
    public long lastRequestMs(@NonNull String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "4ef8b1f736709564bbe41341640b4716", 4611686018427387904L)) {
            return (long) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "4ef8b1f736709564bbe41341640b4716");
        }
        try {
            // Any failure, including use before initStorage has created mRequestMs, is reported
            // and gives 0.
            return mRequestMs.getLong(type, 0L);
        } catch (Throwable e) {
            mErrReporter.reportException(e);
        }
        return 0;
    }

    @Override
    public void setLastRequestMs(@NonNull String type, long requestMs) {
        if (PatchProxy.isSupport(new Object[]{type, requestMs}, this, changeQuickRedirect, false, "1a4a2308a1ffd4ab85bbbbed1c2a189b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, requestMs}, this, changeQuickRedirect, false, "1a4a2308a1ffd4ab85bbbbed1c2a189b");
            return;
        }
        try {
            mRequestMs.setLong(type, requestMs);
        } catch (Throwable e) {
            mErrReporter.reportException(e);
        }
    }

    /**
     * Builds a bean from the type's file; a missing file, a version mismatch, a failed hash check
     * or any read error all give an empty bean for the type and strategy.
     */
    private StorageBean loadFromDisk(String type, int strategy) {
        if (PatchProxy.isSupport(new Object[]{type, strategy}, this, changeQuickRedirect, false, "d8fe47106553f496fa60e3595e07f6ec", 4611686018427387904L)) {
            return (StorageBean) PatchProxy.accessDispatch(new Object[]{type, strategy}, this, changeQuickRedirect, false, "d8fe47106553f496fa60e3595e07f6ec");
        }
        try {//此处应该读IO，外层应该处理内存缓存并回写到内存缓存中。
            Map<String, String> array = obtainConfigFromFile(type);
            if (array == null) {
                return new StorageBean(type, strategy);
            }
            StorageBean bean = new StorageBean(type, strategy);
            bean.fromServer(array);
            // When the bean asks for a clean cache on upgrade, a file written under a different
            // app version name is deleted and ignored.
            if (bean.cleanCacheForUpgrade && !TextUtils.equals(HornUtils.getVersionName(mContext), array.get("preVersion"))) {
                clearConfig(type);
                return new StorageBean(type, strategy);
            }
            //校验回退值，不合法则直接丢弃
            if ((strategy & 2) == 0 && array.containsKey("hash")) {
                String hash = array.get("hash");
                if (hash != null && !hash.equals(bean.hashCodeOfBean())) {
                    clearConfig(type);
                    return new StorageBean(type, strategy);
                }
            }
            if (array.containsKey("debug")) {
                String debug = array.get("debug");
                // A non-empty "debug" entry, written by storeDebugContent, overrides the bean's
                // content through both customer and debug.
                if (debug != null && debug.length() != 0) {
                    bean.customer = debug;
                    bean.debug = bean.customer;
                }
            }
            bean.token = "TODO 临时值";
            return bean;
        } catch (Throwable e) {
            mErrReporter.reportException(e);
            return new StorageBean(type, strategy);
        }
    }

    /**
     * Clears this process's cache when the stored version differs from mProcessVersion; it does
     * not store the new value, so the cache keeps being cleared on each check until
     * updateProcessVersion runs here.
     */
    private void checkProcessVersion() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "506b86b6814c412db5c737796f82261c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "506b86b6814c412db5c737796f82261c");
            return;
        }
        // Runs before the null check, so it happens even before initStorage.
        ProcessLock.checkClean();
        if (mCipStorage == null) {
            return;
        }
        long newVersion = mCipStorage.getInteger(KEY_PROCESS_VERSION, 1);
        if (newVersion != mProcessVersion) {
            synchronized (FileLocalStorage.this) {
                mType2Bean.evictAll();
            }
        }
    }

    /**
     * Increments the shared version under the process lock; for example a stored 5 with
     * mProcessVersion 4 first clears the cache, then writes 6 and remembers 6.
     */
    private synchronized void updateProcessVersion() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "53788968e56f7bf3d93ce55991ff6061", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "53788968e56f7bf3d93ce55991ff6061");
            return;
        }
        if (mCipStorage == null) {
            return;
        }
        try {
            mProcessLock.lock();
            int oldVersion = mCipStorage.getInteger(KEY_PROCESS_VERSION, 1);
            // A differing stored value means another process wrote since this one last looked, so
            // the local cache is cleared before claiming the next version.
            if (oldVersion != mProcessVersion) {
                synchronized (FileLocalStorage.this) {
                    mType2Bean.evictAll();
                }
            }
            int newVersion = oldVersion + 1;
            mCipStorage.setInteger(KEY_PROCESS_VERSION, newVersion);
            mProcessVersion = newVersion;
        } catch (IOException e) {
            mErrReporter.reportException(e);
        } finally {
            mProcessLock.unlock();
        }
    }

    @Nullable
    private Map<String, String> obtainConfigFromFile(String type) throws IOException, ClassNotFoundException {
        Map<String, String> array = new HashMap<>();
        File configFile = getConfigFile(type);
        ProcessLock processLock = ProcessLock.of(configFile.getAbsolutePath() + ".lock");
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            // The existence test is inside the lock so a concurrent writer cannot replace the file
            // between the test and the open.
            processLock.lock();
            if (!configFile.exists()) {
                return null;
            }
            fileIn = new FileInputStream(configFile);
            in = new ObjectInputStream(fileIn);
            // The app version name from the header is stored under "preVersion" for the upgrade
            // check in loadFromDisk.
            array.put("preVersion", in.readUTF());
            int size = in.readInt();
            // Entries are read back in the same key, value order that cacheConfigDataFile writes
            // them.
            for (int i = 0; i < size; i++) {
                array.put((String) in.readObject(), (String) in.readObject());
            }
            return array;
        } finally {
            CloseUtils.closeQuietly(in);
            CloseUtils.closeQuietly(fileIn);
            // The lock file is deleted before unlock; localConfigs skips such ".lock" names when
            // they are present.
            FileUtils.deleteFile(processLock.getLockFile());
            processLock.unlock();
        }
    }

    // File layout: versionName, entry count, then key and value of each entry
    private void cacheConfigDataFile(@NonNull Map<String, String> array, @NonNull String type) {
        // Rewrites the whole file under its ".lock" ProcessLock; any existing file is deleted
        // first, and the parent folder is created if missing.
        File configFile = getConfigFile(type);
        ProcessLock processLock = ProcessLock.of(configFile.getAbsolutePath() + ".lock");

        ObjectOutputStream out = null;
        try {
            processLock.lock();
            if (configFile.exists()) {
                configFile.delete();
            }
            configFile.getParentFile().mkdirs();
            configFile.createNewFile();
            out = new ObjectOutputStream(new FileOutputStream(configFile));
            // The current app version name is written as the header that obtainConfigFromFile
            // reads back as "preVersion".
            String version = HornUtils.getVersionName(mContext);
            out.writeUTF(version);
            out.writeInt(array.size());
            for (Map.Entry<String, String> pair : array.entrySet()) {
                out.writeObject(pair.getKey());
                out.writeObject(pair.getValue());
            }
            out.flush();
        } catch (Throwable e) {
            mErrReporter.reportException(e);
            // A failed write deletes the file so a later read finds no file instead of a truncated
            // stream.
            FileUtils.deleteFile(configFile.getAbsolutePath());
        } finally {
            CloseUtils.closeQuietly(out);
            FileUtils.deleteFile(processLock.getLockFile());
            processLock.unlock();
        }
    }

    public File getConfigFile(String type) {
        // For example type "abc" maps to "final_horn_config_abc" in the "horn" folder, the name
        // localConfigs parses back.
        return new File(getFilesDir() + "/horn", "final_horn_config_" + type);
    }

    public File getFilesDir() {
        // Throws if initContext has not set a context yet.
        return mContext.getFilesDir();
    }

    /**
     * 仅在Worker线程调用
     */
    @Nullable
    @WorkerThread
    @Override
    public File fetchOrDownloadBlob(@NonNull final String url, @NonNull final String blobMD5, boolean needDownLoad) {
        if (PatchProxy.isSupport(new Object[]{url, blobMD5, (byte) (needDownLoad ? 1 : 0)}, this, changeQuickRedirect, false, "e065424432d63a105477d9b3ad52aac7", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{url, blobMD5, (byte) (needDownLoad ? 1 : 0)}, this, changeQuickRedirect, false, "e065424432d63a105477d9b3ad52aac7");
        }
        String realUrl = url.replaceAll("https://", "").replaceAll("/", "_");
        File cacheFile = new File(getFilesDir() + "/horn", realUrl + "_final_horn_blob_" + blobMD5);
        File horn = new File(getFilesDir(), "horn");
        // Finds cached blobs with the same MD5 suffix; each one whose path does not contain this
        // url's name is deleted, so one MD5 is kept for one url.
        File[] files = horn.listFiles(new FilenameFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(File dir, String name) {
                if (PatchProxy.isSupport(new Object[]{dir, name}, this, changeQuickRedirect, false, "382b71cbb33728ebf3838c145cadb396", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{dir, name}, this, changeQuickRedirect, false, "382b71cbb33728ebf3838c145cadb396");
                }
                return name.endsWith("_horn_blob_" + blobMD5);
            }
        });
        if (files != null) {
            for (File file : files) {
                if (!file.getAbsolutePath().contains(realUrl)) {
                    FileUtils.deleteFile(file.getAbsolutePath());
                }
            }
        }
        if (cacheFile.exists()) {
            return cacheFile;
        }
        // With no cached copy and downloading not allowed, null tells the caller the blob is
        // unavailable.
        if (!needDownLoad) {
            return null;
        }
        File tmpFile = new File(getFilesDir() + "/horn", realUrl + "_tmp_horn_blob_" + blobMD5);
        // Locking the temporary file keeps two processes from downloading into it at once.
        ProcessLock processLock = ProcessLock.of(tmpFile.getAbsolutePath() + ".lock");
        String httpUrl = url.substring("horn-file-protocol-".length());
        try {
            processLock.lock();
            if (!BlobDownLoadUtils.simpleDownload(httpUrl, tmpFile)) {
                return null;
            }
            // md5Of gives lowercase hex while the expected value may use either case, hence the
            // case-insensitive compare; a mismatch deletes the download.
            if (!blobMD5.equalsIgnoreCase(md5Of(tmpFile))) {
                FileUtils.deleteFile(tmpFile.getAbsolutePath());
                return null;
            }
            // Moving only a verified file into the final name means the cached name exists only
            // for content that matched the MD5.
            FileUtils.moveFile(tmpFile.getAbsolutePath(), cacheFile.getAbsolutePath());
            return cacheFile;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            FileUtils.deleteFile(processLock.getLockFile());
            processLock.unlock();
        }
        return null;
    }

    /**
     * Reads the file in 8192-byte chunks into an MD5 digest, then formats each of the 16 digest
     * bytes as two lowercase hex digits, giving 32 characters.
     */
    private static String md5Of(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff stops negative bytes from being sign-extended, so a byte of -1
            // prints as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
