/*
 * Fetches a key-to-string configuration map from a remote endpoint with ETag revalidation, keeps
 * it in a cache file and copies its "/commons" entry into the volatile setting fields. loadConfig
 * is the entry point: the main process goes to the network, and other processes only read the
 * cache file. A 200 reply stores the new ETag and map, while a 304 reuses the cached map. Both
 * files are read under shared locks and written under exclusive locks.
 */
package com.meituan.android.common.babel.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.babel.cache.LogCacher;
import com.meituan.android.common.babel.utils.CommonUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class LogConfigLoader {


    /**
     * Request parameters; an empty value is sent as an empty string, except mProject, which falls
     * back to "performance".
     */
    public String mUuid = "";

    public String mChannel = "";

    public String mBusinessType = "";

    public String mProject = "";

    /**
     * loglevel
     */
    public volatile int logLevel = 4;

    /**
     * network
     */
    public volatile int net = 1;

    /**
     * duration
     */
    public volatile int duration = 5;

    /**
     * cache
     */
    public volatile boolean cache = false;

    /**
     * cache on fail
     */
    public volatile boolean cacheOnFail = true;


    /**
     * These and the fields above keep their defaults until optCommonData overwrites them from
     * "/commons".
     */
    public volatile boolean overtime = false;

    public volatile boolean realtime = false;

    public volatile boolean samplerate = false;


    /**
     * config type
     */
    public static enum ConfigType {
        ENABLE, DISABLE
    }

    /**
     * current state
     */

    public volatile ConfigType current = ConfigType.DISABLE;

    /**
     * context
     */
    private final Context context;


    /**
     * Receives the new log level whenever common settings are applied; when null, that step is
     * skipped.
     */
    private final LogCacher cacher;

    /**
     * load log config from network
     */
    private final LoadConfigService loadConfig;

    //Modules配置缓存文件名
    private File cacheFile;

    /**
     * File copy of the last ETag; ETAG is its in-memory copy and is checked first.
     */
    private File eTag;

    private String ETAG;

    /**
     * Last map from a 200 or 304 reply; it persists across calls.
     */
    private Map<String, String> allModulesConfig;

    /**
     * Builds an HTTP client over URL connections with a Gson converter and places both cache files
     * in the app cache directory; nothing is read yet.
     */
    public LogConfigLoader(Context context, final LogCacher cacher) {


        UrlConnectionCallFactory callFactory = UrlConnectionCallFactory.create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://config-portal.example/")
                .callFactory(callFactory)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build();

        this.loadConfig = retrofit.create(LoadConfigService.class);
        cacheFile = new File(context.getCacheDir(), "babel_config");
        eTag = new File(context.getCacheDir(), "babel_etag");
        this.context = context;
        this.cacher = cacher;
    }

    /**
     * Total attempts, not extra retries: the loop decrements before each attempt and stops at
     * zero, so at most three requests run.
     */
    private int obtainRetryTimes() {
        return 3;
    }

    private void sleepForNext() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            //ignore
        }
    }

    /**
     * Prefers ETAG, otherwise reads the serialized string from the file under a shared lock; a
     * missing file or any failure gives an empty string, which is still sent as If-None-Match.
     */
    private String obtainETagData() {
        String etag = "";
        try {
            if (!TextUtils.isEmpty(ETAG)) {
                etag = ETAG;
            } else if (!eTag.exists()) {
                etag = "";
            } else {
                FileInputStream fileInputStream = new FileInputStream(eTag);
                try {
                    ObjectInputStream input = new ObjectInputStream(fileInputStream);
                    FileChannel fileChannel = fileInputStream.getChannel();
                    FileLock fileLock = fileChannel.tryLock(0, Long.MAX_VALUE, true);
                    etag = (String) input.readObject();
                    fileLock.release();
                } finally {
                    fileInputStream.close();
                }
            }
        } catch (Throwable e) {
            etag = "";
        }
        return etag;
    }

    /**
     * A null or empty tag is ignored, so the previous ETag stays. On a write failure the file is
     * deleted, while ETAG keeps the new value.
     */
    private void cacheETagData(String etag) {
        try {
            if (!TextUtils.isEmpty(etag)) {
                ETAG = etag;
                if (eTag.exists()) {
                    eTag.delete();
                }
                eTag.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(eTag);
                try {
                    ObjectOutputStream output = new ObjectOutputStream(fileOutputStream);
                    FileChannel fileChannel = fileOutputStream.getChannel();
                    FileLock fileLock = fileChannel.lock();
                    output.writeObject(etag);
                    fileLock.release();
                } finally {
                    fileOutputStream.close();
                }
            }
        } catch (Throwable e) {
            try {
                if (eTag.exists()) {
                    eTag.delete();
                }
            } catch (Exception ex) {
                //ignore
            }
        }
    }

    /**
     * A null map leaves the existing cache file untouched.
     */
    private void cacheConfigData(final Map<String, String> data) {
        if (data != null) {
            try {
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                cacheFile.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                try {
                    ObjectOutputStream output = new ObjectOutputStream(
                            fileOutputStream);
                    FileChannel fileChannel = fileOutputStream.getChannel();
                    FileLock fileLock = fileChannel.lock();
                    output.writeObject(data);
                    fileLock.release();
                } finally {
                    fileOutputStream.close();
                }
            } catch (Throwable e) {
                // Without a usable cache the stored ETag must not be sent again.
                ETAG = null;
                eTag.delete();
            }
        }
    }

    /**
     * Returns a new empty map when the file is missing or cannot be read or cast; a successful
     * read also applies its "/commons" entry.
     */
    private Map<String, String> loadConfigFromCache() {
        Map<String, String> retMap;
        try {
            if (!cacheFile.exists()) {
                retMap = new HashMap<>();
            } else {
                FileInputStream fileInputStream = new FileInputStream(cacheFile);
                try {
                    ObjectInputStream input = new ObjectInputStream(fileInputStream);
                    FileChannel fileChannel = fileInputStream.getChannel();
                    FileLock fileLock = fileChannel.tryLock(0, Long.MAX_VALUE, true);
                    retMap = (Map<String, String>) input.readObject();
                    fileLock.release();
                } finally {
                    fileInputStream.close();
                }
                optCommonData(retMap);
            }
        } catch (Throwable e) {
            retMap = new HashMap<>();
        }
        return retMap;
    }


    /**
     * Flattens only the top level: a nested object such as "/commons" is stored as its JSON text
     * for optCommonData to parse again. Non-object content throws JSONException, which counts as a
     * failed attempt.
     */
    private Map<String, String> jsonToMap(final String content) throws JSONException {
        JSONObject jsonObj = new JSONObject(content);
        Iterator iterator = jsonObj.keys();
        String key;
        Map<String, String> map = new HashMap<>();
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            map.put(key, jsonObj.getString(key));
        }
        return map;
    }

    /**
     * 从网络上获取配置
     *
     * @return 返回配置
     */
    public Map<String, String> loadConfigFromNetwork() {

        String uuid = TextUtils.isEmpty(mUuid) ? "" : mUuid;

        String appName = CommonUtils.getVersionName(context);

        String systemVersionInfo = Build.VERSION.RELEASE;

        String model = Build.MODEL;

        String channel = TextUtils.isEmpty(mChannel) ?
                "" : mChannel;

        String businessType = TextUtils.isEmpty(mBusinessType) ?
                "" : mBusinessType;

        String project = TextUtils.isEmpty(mProject) ?
                "performance" : mProject;

        String version = "1.0.22";
        Map<String, String> cacheMaps = new HashMap<>();
        // Read once, so every attempt revalidates against the same tag.
        cacheMaps.put("If-None-Match", obtainETagData());
        Call<ResponseBody> call = loadConfig.loadPerfConfigNew(project, uuid, "android"
                , appName, systemVersionInfo, model, channel, version, businessType, cacheMaps);
        int retryTimes = obtainRetryTimes();
        Map<String, String> ret = null;
        Call<ResponseBody> calling = call;
        int status = -1;
        while (true) {
            retryTimes--;
            try {
                // A call runs only once, so each attempt executes a fresh clone.
                calling = calling.clone();
                Response<ResponseBody> result = calling.execute();
                List<Header2> headers;
                // A null response returns an empty map at once, without retrying.
                if (result == null) {
                    sleepForNext();
                    return new HashMap<>();
                } else {
                    headers = result.headers();

                    String newETag = null;
                    // Matching is case-sensitive; with no match newETag stays null and
                    // cacheETagData ignores it.
                    for (Header2 header : headers) {
                        if ("ETag".equals(header.name())) {
                            newETag = header.value();
                            break;
                        }
                    }

                    status = result.code();
                    // For 200 the tag is stored only after the body parses, so a body that fails
                    // to parse leaves no new tag behind.
                    if (status != 200) {
                        cacheETagData(newETag);
                    }
                    switch (status) {
                        case 200:
                            ResponseBody body = result.body();
                            // An empty body returns an empty map at once and leaves the cache as
                            // it was.
                            if (body == null) {
                                sleepForNext();
                                return new HashMap<>();
                            } else {
                                allModulesConfig = jsonToMap(body.string());
                                cacheETagData(newETag);
                                cacheConfigData(allModulesConfig);
                                optCommonData(allModulesConfig);
                                break;
                            }
                        case 304:
                            // 304 means the stored copy is current, so the map comes from the
                            // cache file, which also reapplies its common settings.
                            allModulesConfig = loadConfigFromCache();
                            break;
                        default:
                            break;
                    }
                }
            } catch (Throwable e) {
                //ignore
                sleepForNext();
                // Exceptions from execute, parsing or header reading use up one attempt.
                if (retryTimes <= 0) {
                    break;
                }
                continue;
            }
            // Example: 404 on every try gives three attempts, each followed by a 500 ms pause, and
            // ends with status 404.
            sleepForNext();
            // only responses below 500 other than 200/304 are retried
            if (retryTimes <= 0 || status == 200 || status == 304 || status >= 500) {
                break;
            }
        }

        // status holds the last code seen, or -1 if no response came. If parsing a 200 body threw
        // on the last attempt, status is still 200 and the result is the earlier allModulesConfig
        // or an empty map.
        if (status != 200 && status != 304) {
            ret = new HashMap<>();
        } else {
            ret = allModulesConfig != null ? allModulesConfig : new HashMap<String, String>();
        }
        return ret;
    }

    /**
     * optInt and optBoolean give 0 or false for missing keys, but getBoolean throws when
     * samplerate or realtime is absent. The fields set before it keep their new values, current is
     * not switched to ENABLE and the exception is printed. Example: {"level":3} sets level to 3,
     * duration, net, cache, cacheOnFail and overtime to 0 or false, then stops at samplerate.
     */
    private void optCommonData(final Map<String, String> map) {
        try {
            String commons = map.get("/commons");
            if (!TextUtils.isEmpty(commons)) {
                JSONObject config = new JSONObject(commons);
                this.duration = config.optInt("duration");
                this.logLevel = config.optInt("level");
                if (this.cacher != null) {
                    this.cacher.setLogLevel(this.logLevel);
                }
                this.net = config.optInt("net");
                this.cache = config.optBoolean("cache");
                this.cacheOnFail = config.optBoolean("cacheOnFail");
                this.overtime = config.optBoolean("overtime");
                this.samplerate = config.getBoolean("samplerate");
                this.realtime = config.getBoolean("realtime");
                this.current = ConfigType.ENABLE;
            }
        } catch (Throwable e) {
            // ignore
            e.printStackTrace();
        }
    }

    /***
     * load the babel config stored under the given key
     *
     * @param processName the config key
     * @return the config string, or an empty string if the key is missing;
     * an empty key only refreshes the config from network.
     * note, the main process loads the config from network,
     * other processes read it from the local cache
     */
    public synchronized String loadConfig(final String processName) {
        // Synchronized, so loadConfig calls on one loader run one at a time; an empty key
        // refreshes the cache files and settings in any process.
        String processConfig = null;
        if (TextUtils.isEmpty(processName)) {
            loadConfigFromNetwork();
            processConfig = "";
        } else if (!isMainProcess(context)) {
            Map<String, String> config = loadConfigFromCache();
            processConfig = config.get(processName);
            if (TextUtils.isEmpty(processConfig)) {
                processConfig = "";
            }
        } else {
            // On network failure this map is empty and the answer is an empty string, even if an
            // older cache file holds the key.
            Map<String, String> netConfig = loadConfigFromNetwork();
            processConfig = netConfig.get(processName);
            if (TextUtils.isEmpty(processConfig)) {
                processConfig = "";
            }
        }
        return processConfig;
    }


    /**
     * True only when a running-process entry has this pid and a name equal to the package name; a
     * null service, a null list or any exception gives false, so the caller reads the cache.
     */
    private boolean isMainProcess(final Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            } else {
                List<ActivityManager.RunningAppProcessInfo> processInfos =
                        activityManager.getRunningAppProcesses();
                if (processInfos != null) {
                    String mainProcessName = context.getPackageName();
                    int myPid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                        if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                            return true;
                        }
                    }
                }
            }

        } catch (Throwable e) {
            //ignore
        }
        return false;
    }
}
