/*
 * Counts log events per business tag in a local SQLite database and uploads those counts in
 * batches under the category met_babel_loss_rate. statisticsHappenCount writes one row to the
 * triggerCount table for each whitelisted log. statisticsReportCount writes one row to reportCount
 * for each whitelisted entry of a JSON payload it is given. reportAll later reads both tables,
 * packs their rows into JSON payloads of up to 100 entries, sends each payload through LogUploader
 * and deletes the rows of every payload that uploaded. The whitelist comes from the
 * babel_statistics remote config, which a change callback sets or which is loaded lazily from its
 * cache, and each database access runs while a ProcessLock is held.
 */
package com.meituan.android.common.kitefly;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.utils.CommonUtils;
import com.meituan.android.common.kitefly.utils.Logw;
import com.meituan.android.common.kitefly.utils.ProcessLock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LostRatioStatistics {

    /**
     * Parsed form of the babel_statistics config: toggle holds its integer toggle (default 0), and
     * white lists the business tags whose events are counted, matched exactly.
     */
    class HornSettingEntity{
        public int toggle = 0;
        public List<String> white = new ArrayList<>();
    }

    /**
     * Each method of this class first passes its arguments to PatchProxy.isSupport with this
     * field; when that check succeeds, the call goes to PatchProxy.accessDispatch and the method
     * body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Owns the SQLite database that holds the two count tables.
     */
    private StatisticsSQLHelper helper;

    //打印的版本
    private final static String VERSION = "2.1.81";

    /**
     * Sends each payload string built in reportSingle; its result decides whether the matching
     * rows are deleted.
     */
    private LogUploader mLoader;

    /**
     * Stays null until a non-empty config is parsed. It is volatile because the config callback
     * can replace it while other threads read it.
     */
    private volatile HornSettingEntity mHornSettings;

    /**
     * Kept for the life of the object; used for process locks, device and app details, and the
     * UUID fallback.
     */
    private Context mContext;

    /**
     * Shared instance handed out by newStatisticsInstance; volatile so that double-checked locking
     * publishes a fully built object.
     */
    private static volatile  LostRatioStatistics instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * the context passed to later calls is ignored. The constructor is public, so building an
     * object directly gets around this shared instance.
     */
    public static LostRatioStatistics newStatisticsInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ad38d3f848035d2495370010311c0d26", 4611686018427387904L)) {
            return (LostRatioStatistics) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ad38d3f848035d2495370010311c0d26");
        }
        if (instance == null) {
            synchronized (LostRatioStatistics.class) {
                if (instance == null) {
                    instance = new LostRatioStatistics(context);
                }
            }
        }

        return instance;
    }

    /**
     * Creates the database helper and the uploader, then registers for changes to the
     * babel_statistics config. No settings are parsed here; they arrive through the callback or
     * are loaded from the cache on first use.
     */
    public LostRatioStatistics(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7d56b5accfeb42a42d4f6e0f5ffcf172", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7d56b5accfeb42a42d4f6e0f5ffcf172");
            return;
        } else {
            mContext = context;
            helper = new StatisticsSQLHelper(mContext);
            mLoader = new LogUploader(mContext, null);

            Horn.register("babel_statistics", new HornCallback() {
                @Override
                public void onChanged(boolean b, String s) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, "313d384758c91076ae4332a44a5315a2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, "313d384758c91076ae4332a44a5315a2");
                        return;
                    }
                    // The new value is parsed only when the boolean flag is true. A parse failure
                    // is printed and swallowed, and the previous settings stay in place.
                    if (b) {
                        try {
                            populateHornConfig(s);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Flushes the trigger table first, then the report table. Each table is uploaded and cleaned
     * up on its own, so a failure in one does not stop the other.
     */
    public void reportAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ada69b71e63d1831db5c6c6c16e08917", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ada69b71e63d1831db5c6c6c16e08917");
            return;
        } else {
            reportSingle("triggerCount");
            reportSingle("reportCount");
        }
    }

    /**
     * Each map entry pairs one JSON payload string with the rows it contains. The rows of a
     * payload are deleted one by one only when the upload returns a non-null result with isResult
     * set. Rows of a failed payload stay in the table and go out again on the next call. Because
     * the map is a HashMap, payloads are sent in no fixed order.
     */
    private void reportSingle(String table) {
        if (PatchProxy.isSupport(new Object[]{table}, this, changeQuickRedirect, false, "d659da4bfdf91d309659eba801457d19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{table}, this, changeQuickRedirect, false, "d659da4bfdf91d309659eba801457d19");
            return;
        } else {
            List<LogStatisticsEntity> triggerLogs = queryStatisticsLogs(table);
            Map<String, List<LogStatisticsEntity>> pieces = populateCacheLog(mContext, triggerLogs);
            Set<Map.Entry<String, List<LogStatisticsEntity>>> entries = pieces.entrySet();
            UploaderResult uploaderResult;
            for (Map.Entry<String, List<LogStatisticsEntity>> entry : entries) {
                uploaderResult = mLoader.triggerNetOpt(entry.getKey());
                if (uploaderResult != null && uploaderResult.isResult) {
                    List<LogStatisticsEntity> value = entry.getValue();
                    for (LogStatisticsEntity logStatisticsEntity : value) {
                        deleteUploadedLog(table, String.valueOf(logStatisticsEntity._id));
                    }
                }
            }
        }
    }

    /**
     * Removes one row by id while the process lock is held. Returns true only when exactly one row
     * was deleted. It returns false when no row matched, when the helper returns -1, or when an
     * exception is thrown and logged.
     */
    private boolean deleteUploadedLog(final String table, final String id) {
        if (PatchProxy.isSupport(new Object[]{table, id}, this, changeQuickRedirect, false, "c0d1a6fc2b55a674f3ad4a699e22f40b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{table, id}, this, changeQuickRedirect, false, "c0d1a6fc2b55a674f3ad4a699e22f40b");
        } else {
            boolean ret = false;
            ProcessLock nProcessLock = null;
            try {
                nProcessLock = ProcessLock.lock(mContext);
                int retLine = helper.deleteReportedData(table, id);
                if (retLine == 1) {
                    ret = true;
                }
            } catch (Throwable e) {
                Logw.e("FLY_DEBUG", "LostRatioStatistics deleteUploadedLog", e);
            } finally {
                try {
                    if (nProcessLock != null) {
                        nProcessLock.close();
                    }
                } catch (Throwable e) {
                    Logw.e("FLY_DEBUG", "LostRatioStatistics deleteUploadedLog", e);
                }
            }
            return ret;
        }
    }

    /**
     * Turns rows into upload payloads keyed by their JSON text. A null list gives an empty map.
     * Any exception drops whatever was already built and also returns an empty map, so in that
     * case nothing is uploaded or deleted.
     */
    private Map<String, List<LogStatisticsEntity>> populateCacheLog(Context context, List<LogStatisticsEntity> cacheLogs) {
        if (PatchProxy.isSupport(new Object[]{context, cacheLogs}, this, changeQuickRedirect, false, "a50021fa1b90f3e2c7fb63069a7910ee", 4611686018427387904L)) {
            return (Map<String, List<LogStatisticsEntity>>) PatchProxy.accessDispatch(new Object[]{context, cacheLogs}, this, changeQuickRedirect, false, "a50021fa1b90f3e2c7fb63069a7910ee");
        } else {
            try {
                Map<String, List<LogStatisticsEntity>> result = new HashMap<>();
                if (cacheLogs != null) {
                    // One data object holding the category and env is built once and reused for
                    // every chunk. Its logs key is replaced for each chunk, and each chunk's array
                    // is turned into a string straight away, so each map key holds only that
                    // chunk's logs.
                    JSONObject data = new JSONObject();
                    data.put("category", "met_babel_loss_rate");
                    data.put("category_type", "fe_perf");
                    JSONObject env = new JSONObject();
                    env.put("os", "Android");
                    env.put("osVersion", Build.VERSION.RELEASE);
                    env.put("sdkVersion", VERSION);
                    env.put("processName", CommonUtils.obtainProcessName(context));
                    env.put("appVersion", CommonUtils.obtainAppVersion(context));
                    env.put("deviceProvider", Build.MANUFACTURER);
                    env.put("app", CommonUtils.obtainPackageName(context));
                    env.put("deviceType", Build.MODEL);
                    env.put("mccmnc", CommonUtils.obtainMccmnc(context));
                    String deviceId = LogConvertor.obtainDeviceId();
                    // When LogConvertor returns no id, the value from GetUUID.getInstance().getUUID(context) is used
                    // instead.
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = GetUUID.getInstance().getUUID(context);
                    }
                    env.put("deviceId", TextUtils.isEmpty(deviceId) ? "" : deviceId);
                    env.put("reportVersion", CommonUtils.obtainAppVersion(context));
                    env.put("reportNetworkType", CommonUtils.convertNetworkType(context));

                    data.put("env", env);
                    int size = cacheLogs.size();
                    // Splits the rows into chunks of DB_READ_LIMIT. Example with 250 rows: the
                    // chunks cover indexes 0 to 100, 100 to 200, and 200 to 250, where the last
                    // bound is capped at size. The loop ends once startIndex reaches 300.
                    for (int startIndex = 0; startIndex < size; ) {
                        JSONArray jsonArray = new JSONArray();
                        JSONArray logs = new JSONArray();
                        int to = startIndex + DB_READ_LIMIT;
                        if (to > size) {
                            to = size;
                        }
                        for (int i = startIndex; i < to; i++) {
                            LogStatisticsEntity sl = cacheLogs.get(i);
                            JSONObject logData = new JSONObject();
                            JSONObject tm = new JSONObject();
                            tm.put("business", sl._business);
                            tm.put("deviceId", sl._deviceId);
                            tm.put("version", sl._version);
                            tm.put("ts", sl._ts);
                            // mode is "1" for triggerCount rows and "2" for reportCount rows, as
                            // set in queryStatisticsLogs. This lets the server tell the two counts
                            // apart.
                            tm.put("mode", sl._mode);

                            logData.put("tags", tm);
                            logData.put("type", "babel_loss_rate");
                            logData.put("ts", sl._ts);
                            logs.put(logData);
                        }
                        // startIndex moves forward here, so the next line subtracts DB_READ_LIMIT
                        // again to get this chunk's start. For the last chunk in the example,
                        // startIndex is now 300 and the subList covers 200 to 250.
                        startIndex = startIndex + DB_READ_LIMIT;
                        data.put("logs", logs);
                        jsonArray.put(data);
                        Logw.d("FLY_DEBUG", "populate cache log" + jsonArray);
                        // subList is a view on cacheLogs, so the list must not be changed
                        // structurally while the map is in use.
                        result.put(jsonArray.toString(), cacheLogs.subList(startIndex - DB_READ_LIMIT, to));
                    }
                }
                return result;
            } catch (Throwable e) {
                Logw.e("FLY_DEBUG", "LostRatioStatistics populateCacheLog", e);
            }
            return new HashMap<>();
        }
    }

    /**
     * 每次上报的日志条数
     */
    private static final int DB_READ_LIMIT = 100;

    /**
     * Reads every row of the given table into entities while the process lock is held. On any
     * error it logs and returns the rows read so far, which may be none.
     */
    private List<LogStatisticsEntity> queryStatisticsLogs(final String table) {
        if (PatchProxy.isSupport(new Object[]{table}, this, changeQuickRedirect, false, "ed586704efa792a5f0fd9ef941c7029c", 4611686018427387904L)) {
            return (List<LogStatisticsEntity>) PatchProxy.accessDispatch(new Object[]{table}, this, changeQuickRedirect, false, "ed586704efa792a5f0fd9ef941c7029c");
        } else {
            List<LogStatisticsEntity> loggingList = new ArrayList();
            ProcessLock nProcessLock = null;
            Cursor cursor = null;
            try {
                nProcessLock = ProcessLock.lock(mContext);
                cursor = helper.queryAll(table);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            LogStatisticsEntity ls = new LogStatisticsEntity();
                            // Indexes follow the projection order in queryAll, not the column
                            // order of CREATE TABLE, where version comes before uploaded. Here
                            // index 5 is uploaded and index 6 is version.
                            ls._id = Integer.parseInt(cursor.getString(0));
                            ls._status = cursor.getString(1);
                            ls._business = cursor.getString(2);
                            ls._deviceId = cursor.getString(3);
                            ls._ts = cursor.getString(4);
                            ls._uploaded = cursor.getString(5);
                            ls._version = cursor.getString(6);
                            ls._mode = "triggerCount".equals(table) ? "1" : "2";
                            loggingList.add(ls);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Throwable e) {
                Logw.e("FLY_DEBUG", "LostRatioStatistics queryLogs", e);
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    Logw.e("FLY_DEBUG", "LostRatioStatistics queryLogs", e);
                }

                try {
                    if (nProcessLock != null) {
                        nProcessLock.close();
                    }
                } catch (Throwable e) {
                    Logw.e("FLY_DEBUG", "LostRatioStatistics queryLogs", e);
                }
            }
            return loggingList;
        }
    }

    /**
     * Builds a reportCount row. ts is the current time in milliseconds, not a time taken from the
     * payload. uploaded is always "0". If building fails, it returns null and the caller skips the
     * insert.
     */
    private ContentValues pupulateCV(String tag, String status, String version) {
        if (PatchProxy.isSupport(new Object[]{tag, status, version}, this, changeQuickRedirect, false, "fc9a702540c6a08ded7af1220f2bc12b", 4611686018427387904L)) {
            return (ContentValues) PatchProxy.accessDispatch(new Object[]{tag, status, version}, this, changeQuickRedirect, false, "fc9a702540c6a08ded7af1220f2bc12b");
        } else {
            ContentValues cv = new ContentValues();
            try {
                cv.put("business", tag);
                cv.put("status", status);
                String deviceId = LogConvertor.obtainDeviceId();
                // The same device id fallback as in populateCacheLog. The map keys here are
                // literal strings that must match the column names of StatisticsSQLHelper.
                cv.put("deviceId", TextUtils.isEmpty(deviceId) ? GetUUID.getInstance().getUUID(mContext) : deviceId);
                cv.put("ts", System.currentTimeMillis());
                cv.put("uploaded", "0");
                cv.put("version", version);
            } catch (Throwable e) {
                e.printStackTrace();
                cv = null;
            }
            return cv;
        }
    }

    /**
     * Builds a triggerCount row from a log. An empty tag is stored as "default", ts is the log's
     * own timestamp stored as text, and version is always this class's VERSION.
     */
    private ContentValues pupulateCV(Log log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, "1d63ffe6614ade726a9913159253ede5", 4611686018427387904L)) {
            return (ContentValues) PatchProxy.accessDispatch(new Object[]{log}, this, changeQuickRedirect, false, "1d63ffe6614ade726a9913159253ede5");
        } else {
            ContentValues cv = new ContentValues();
            try {
                cv.put("business", TextUtils.isEmpty(log.tag) ? "default" : log.tag);
                cv.put("status", log.status);
                String deviceId = LogConvertor.obtainDeviceId();
                cv.put("deviceId", TextUtils.isEmpty(deviceId) ? GetUUID.getInstance().getUUID(mContext) : deviceId);
                cv.put("ts", "" + log.ts);
                cv.put("uploaded", "0");
                cv.put("version", VERSION);
            } catch (Throwable e) {
                e.printStackTrace();
                cv = null;
            }
            return cv;
        }
    }

    /**
     * Records one trigger row per whitelisted log. A null log or a null tag is ignored.
     */
    public void statisticsHappenCount(Log log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, "85f85eb39c8eed3165011d46c6764ff2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{log}, this, changeQuickRedirect, false, "85f85eb39c8eed3165011d46c6764ff2");
            return;
        } else {
            if (log == null || log.tag == null) {
                return;
            }
            ProcessLock nProcessLock = null;
            try {
                // Settings are loaded lazily from the config cache. If the cache is empty, the
                // field stays null, the whitelist check below throws, and the catch logs it. So no
                // rows are recorded until some config is available.
                if (mHornSettings == null) {
                    String cache = Horn.accessCache("babel_statistics");
                    populateHornConfig(cache);
                }

                // Exact, case-sensitive match of the tag against the whitelist. The lock is taken
                // only after this check, so filtered logs never touch the database.
                if (!mHornSettings.white.contains(log.tag)) {
                    return;
                }

                nProcessLock = ProcessLock.lock(mContext);
                ContentValues cv = pupulateCV(log);
                if (cv != null) {
                    helper.insert(cv, "triggerCount");
                }
            } catch (Throwable e) {
                Logw.e("FLY_DEBUG", "LostRatioStatistics inserLog", e);
            } finally {
                try {
                    if (nProcessLock != null) {
                        nProcessLock.close();
                    }
                } catch (Throwable e) {
                    Logw.e("FLY_DEBUG", "LostRatioStatistics inserLog", e);
                }
            }
        }

    }

    /**
     * Parses a config string and replaces the settings. A null or empty string returns early and
     * leaves the current settings unchanged.
     */
    private void populateHornConfig(String cache) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{cache}, this, changeQuickRedirect, false, "a95ae39fdf8d70e591d197a59db9361f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cache}, this, changeQuickRedirect, false, "a95ae39fdf8d70e591d197a59db9361f");
            return;
        } else {
            if (cache == null || "".equals(cache)) {
                return;
            }

            JSONObject object = new JSONObject(cache);
            HornSettingEntity entity = new HornSettingEntity();
            // getInt and getJSONArray throw when toggle or white is missing or has the wrong type.
            // The exception reaches the caller before the field is assigned, so the old settings
            // remain.
            entity.toggle = object.getInt("toggle");

            JSONArray jsonArray = object.getJSONArray("white");
            if (jsonArray != null) {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    String white = jsonArray.getString(i);
                    entity.white.add(white);
                }

            }
            // The entity is fully filled before this single volatile write, so readers see either
            // the old settings or the complete new ones.
            mHornSettings = entity;
        }
    }


    /**
     * Takes an uploaded payload array and records one report row for each log in it. Only the
     * first array element is read, its env.sdkVersion becomes the row version, and each log's type
     * becomes its business.
     */
    public void statisticsReportCount(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "eed19be3ccd2633a48a5fde7c41794f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "eed19be3ccd2633a48a5fde7c41794f2");
            return;
        } else {
            try {
                JSONArray jsonArray = new JSONArray(content);
                String sdkVersion = jsonArray.getJSONObject(0).getJSONObject("env").getString("sdkVersion");
                JSONArray logs = jsonArray.getJSONObject(0).getJSONArray("logs");
                for (int i = 0; i < logs.length(); i++) {
                    JSONObject item = logs.getJSONObject(i);
                    // Reading tags makes an item without a tags object throw. That ends the loop,
                    // and rows already inserted for earlier items stay in the table.
                    JSONObject tags = item.getJSONObject("tags");
                    String business = item.getString("type");
                    String status = "";
                    reportDBLogic(business, status, sdkVersion);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Works like statisticsHappenCount but checks business against the whitelist and writes into
     * reportCount. Lazy loading works the same way: with no config, the exception is logged and
     * nothing is inserted.
     */
    private void reportDBLogic(String business, String status, String version) {
        if (PatchProxy.isSupport(new Object[]{business, status, version}, this, changeQuickRedirect, false, "d2c1bf219feb319b1114a769872b1012", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{business, status, version}, this, changeQuickRedirect, false, "d2c1bf219feb319b1114a769872b1012");
            return;
        } else {
            ProcessLock nProcessLock = null;
            try {
                if (mHornSettings == null) {
                    String cache = Horn.accessCache("babel_statistics");
                    populateHornConfig(cache);
                }

                if (!mHornSettings.white.contains(business)) {
                    return;
                }

                nProcessLock = ProcessLock.lock(mContext);
                ContentValues cv = pupulateCV(business, status, version);
                if (cv != null) {
                    helper.insert(cv, "reportCount");
                }
            } catch (Throwable e) {
                Logw.e("FLY_DEBUG", "LostRatioStatistics report inserLog", e);
            } finally {
                try {
                    if (nProcessLock != null) {
                        nProcessLock.close();
                    }
                } catch (Throwable e) {
                    Logw.e("FLY_DEBUG", "LostRatioStatistics report inserLog", e);
                }
            }
        }
    }

    /**
     * 内部数据库操作
     */
    private static class StatisticsSQLHelper {

        /**
         * Raising this value makes onUpgrade drop both tables, which discards every row not yet
         * uploaded.
         */
        private static final int DATABASE_VERSION = 1;

        private static final String TRIGGER_TABLE = "triggerCount";

        private static final String REPORT_TABLE = "reportCount";

        private static final String DATABASE_NAME = "babel_statistics.db";

        /**
         * The column names are shared by createTable and queryAll. The row-building methods of the
         * outer class repeat them as literal strings.
         */
        private static final String KEY_ID = "id";

        private static final String KEY_STATUS = "status";

        private static final String KEY_BUSINESS = "business";

        private static final String KEY_DEVICEID = "deviceId";

        private static final String KEY_TS = "ts";

        private static final String KEY_UPLOADED = "uploaded";

        private static final String KEY_VERSION = "version";

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * An empty array used only as a monitor. It serializes this helper's database calls among
         * threads of this process, while the outer class also holds a ProcessLock around each
         * call.
         */
        private byte[] lock;

        /**
         * SQLiteOpenHelper opens or creates the file babel_statistics.db only on the first
         * getWritableDatabase or getReadableDatabase call, not when it is constructed.
         */
        private SQLiteOpenHelper mDB;

        public StatisticsSQLHelper(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3109685512cf16d5d480a9360a4ea046", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3109685512cf16d5d480a9360a4ea046");
                return;
            } else {
                lock = new byte[0];
                mDB = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
                    @Override
                    public void onCreate(SQLiteDatabase sqLiteDatabase) {
                        if (PatchProxy.isSupport(new Object[]{sqLiteDatabase}, this, changeQuickRedirect, false, "0f77967f31da91f2776ba888cdc23625", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{sqLiteDatabase}, this, changeQuickRedirect, false, "0f77967f31da91f2776ba888cdc23625");
                        } else {
                            createTable(sqLiteDatabase, TRIGGER_TABLE);
                            createTable(sqLiteDatabase, REPORT_TABLE);
                        }
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                        if (PatchProxy.isSupport(new Object[]{sqLiteDatabase, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "21310904dadd9634d80dd1d32556c057", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{sqLiteDatabase, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "21310904dadd9634d80dd1d32556c057");
                        } else {
                            dropTable(sqLiteDatabase);
                            onCreate(sqLiteDatabase);
                        }
                    }

                    private void createTable(SQLiteDatabase sqLiteDatabase, String table) {
                        if (PatchProxy.isSupport(new Object[]{sqLiteDatabase, table}, this, changeQuickRedirect, false, "72f246560991a371fa29e1b0bf0f0ca6", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{sqLiteDatabase, table}, this, changeQuickRedirect, false, "72f246560991a371fa29e1b0bf0f0ca6");
                        } else {
                            // All columns are TEXT except id. AUTOINCREMENT keeps SQLite from
                            // reusing ids of deleted rows, so an id read before an upload still
                            // points to the same row when it is deleted.
                            String sql = "CREATE TABLE " + table
                                    + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                                    + KEY_STATUS + " TEXT," + KEY_BUSINESS + " TEXT,"
                                    + KEY_DEVICEID + " TEXT," + KEY_TS + " TEXT,"
                                    + KEY_VERSION + " TEXT," + KEY_UPLOADED + " TEXT)";
                            sqLiteDatabase.execSQL(sql);
                        }
                    }

                    private void dropTable(SQLiteDatabase sqLiteDatabase) {
                        if (PatchProxy.isSupport(new Object[]{sqLiteDatabase}, this, changeQuickRedirect, false, "58c3e9cba2bd1deeba9b0a805585d1cf", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{sqLiteDatabase}, this, changeQuickRedirect, false, "58c3e9cba2bd1deeba9b0a805585d1cf");
                        } else {
                            String sql1 = "DROP TABLE IF EXISTS " + TRIGGER_TABLE;
                            sqLiteDatabase.execSQL(sql1);
                            String sql2 = "DROP TABLE IF EXISTS " + REPORT_TABLE;
                            sqLiteDatabase.execSQL(sql2);
                        }
                    }

                };
            }


        }

        /**
         * Returns true only when SQLite reports a row id. SQLiteDatabase.insert returns -1 on
         * failure, and a null database or an exception also gives false.
         */
        public boolean insert(ContentValues cv, String table) {
            if (PatchProxy.isSupport(new Object[]{cv, table}, this, changeQuickRedirect, false, "b62194aa8427d6e9f01234b6fe5487d9", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{cv, table}, this, changeQuickRedirect, false, "b62194aa8427d6e9f01234b6fe5487d9");
            } else {
                boolean ret = false;
                long insertRet;
                synchronized (lock) {
                    try {
                        SQLiteDatabase sqLiteDatabase = mDB.getWritableDatabase();
                        if(sqLiteDatabase == null) {
                            return ret;
                        }
                        insertRet = sqLiteDatabase.insert(table, null, cv);
                        if (insertRet != -1) {
                            ret = true;
                        }
                    } catch (Exception e) {
                        Logw.e("FLY_DEBUG", "LostRatioStatistics SQLHelper insert", e);
                    }
                }
                return ret;
            }
        }

        /**
         * Returns an open cursor over all rows with this column order, or null on failure. The
         * caller must close it. Rows are read after this lock is released, so only the caller's
         * ProcessLock covers reading them.
         */
        public Cursor queryAll(String table) {
            if (PatchProxy.isSupport(new Object[]{table}, this, changeQuickRedirect, false, "c0f5ce8469a2f111c1798a799debc096", 4611686018427387904L)) {
                return (Cursor) PatchProxy.accessDispatch(new Object[]{table}, this, changeQuickRedirect, false, "c0f5ce8469a2f111c1798a799debc096");
            } else {
                Cursor cursor = null;
                synchronized (lock) {
                    try {
                        SQLiteDatabase sqLiteDatabase = mDB.getReadableDatabase();
                        if(sqLiteDatabase == null) {
                            return cursor;
                        }
                        cursor = sqLiteDatabase.query(table, new String[]{KEY_ID, KEY_STATUS, KEY_BUSINESS, KEY_DEVICEID, KEY_TS, KEY_UPLOADED, KEY_VERSION},
                                null, null, null, null, null, null);
                    } catch (Exception e) {
                        Logw.e("FLY_DEBUG", "LostRatioStatistics SQLHelper queryAll", e);
                    }
                }
                return cursor;
            }
        }

        /**
         * Returns the number of rows deleted, or -1 if an exception was logged. The id is passed
         * as a bound argument rather than written into the SQL text.
         */
        public int deleteReportedData(String table, String id) {
            if (PatchProxy.isSupport(new Object[]{table, id}, this, changeQuickRedirect, false, "309b5b5e9a0e2cbc338dc6648aefe6b1", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{table, id}, this, changeQuickRedirect, false, "309b5b5e9a0e2cbc338dc6648aefe6b1");
            } else {
                int ret = -1;
                synchronized (lock) {
                    try {
                        ret = mDB.getWritableDatabase().delete(table, KEY_ID + " = ?",
                                new String[]{id});
                    } catch (Exception e) {
                        Logw.e("FLY_DEBUG", "LostRatioStatistics SQLHelper deleteReportedData", e);
                    }
                }
                return ret;
            }

        }

    }


    /**
     * One row from either table. _mode is not stored in the database; it is derived from the table
     * name when the row is read.
     */
    class LogStatisticsEntity {

        public int _id;
        public String _mode;

        public String _status;

        public String _business;

        public String _ts;

        public String _deviceId;

        public String _uploaded;

        public String _version;

    }
}
