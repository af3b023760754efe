/*
 * Keeps log records in a local SQLite table of at most 500 rows and decides, per type, whether
 * they are due for upload. Every public read or write first takes an in-process ReentrantLock and
 * then an exclusive file lock on a "lock" file in the cache directory, so other processes using
 * the same file wait too. The database wrapper is one static SQLHelper shared by all instances,
 * and each of its methods also synchronises on its own monitor. A typical cycle is storeLog, then
 * continueToReport to decide, then queryTypedLog to read rows grouped by env, then refreshStatus
 * to mark a row uploaded and delete it.
 */
package com.meituan.android.common.babel.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * 日志持久化
 *
 */

public class LogCacher implements ReportStrategy {

    // 整个SQL最大容纳的数据量
    private static final int COUNT = 500;
    // 距上次上报的间隔时长
    private static final long DURATION = 20 * 60 * 1000;

    /**
     * Created once by the first constructor call and then reused, so the Context passed first
     * fixes the database location for the whole process.
     */
    private static volatile SQLHelper helper = null;

    // Serialises lock()/release() between threads and instances in this process.
    private static final ReentrantLock PROCESS_LOCK = new ReentrantLock();

    /**
     * Set by lock() and used by release(); both are per-instance, so one instance's lock/release
     * pair must not overlap another call on the same instance.
     */
    private FileLock processLock;
    private FileOutputStream fos;
    private File lockFile;

    /**
     * When set, continueToReport asks this strategy instead of this class's own needToReport.
     */
    private ReportStrategy strategy;

    /**
     * Double-checked locking: the volatile helper lets later calls skip the synchronized block
     * once the instance exists.
     */
    private static SQLHelper newInstance(Context context) {
        if (helper == null) {
            synchronized (SQLHelper.class) {
                if (helper == null) {
                    helper = new SQLHelper(context);
                }
            }
        }

        return helper;
    }

    /**
     * Builds or reuses the shared helper and makes sure the lock file exists; failures here are
     * only printed, so the instance is still returned.
     */
    public LogCacher(Context context) {
        newInstance(context);
        try {
            lockFile = new File(context.getCacheDir(), "lock");
            if (!lockFile.exists()) {
                lockFile.getParentFile().mkdirs();
                lockFile.createNewFile();
            }
        } catch (Throwable e) 
		{
			e.printStackTrace();
		}
    }

    /**
     * Takes the in-process lock first, then the file lock; release() must follow every call,
     * because the ReentrantLock stays held even when opening or locking the file throws.
     */
    private void lock() {
        PROCESS_LOCK.lock();
        try {
            fos = new FileOutputStream(lockFile);
            // FileChannel.lock blocks until no other process holds the lock on this file.
            processLock = fos.getChannel().lock();
        } catch (Throwable e) 
		{
			e.printStackTrace();
		}
    }

    /**
     * Releases the file lock, then closes the stream even if that release threw, and finally
     * always unlocks the in-process lock so a failed file step cannot leave other threads blocked.
     */
    private void release() {
        try {
            try {
                processLock.release();
            } finally {
                fos.close();
            }
        } catch (Throwable e) 
		{
			e.printStackTrace();
		}
        finally {
            PROCESS_LOCK.unlock();
        }
    }

    /**
     * An empty or null channel reads every row; otherwise only rows whose type column equals
     * channel. Both queries keep only rows passing the level >= logLevel condition, and the result
     * is grouped by the env column, not by type.
     */
    public Map<String, List<LogEntity>> queryTypedLog(String channel) {
        Cursor c = null;
        Map<String, List<LogEntity>> channelMap = null;
        try {
            lock();
            if (TextUtils.isEmpty(channel)) {
                c = helper.queryAll();
            } else {
                c = helper.queryType(channel);
            }

            channelMap = new HashMap<>();

            // Rows are appended in cursor order; for example rows with env values 1, 2, 1 give two
            // keys, and the list for 1 holds the first and third rows.
            if (c != null && c.moveToFirst()) {
                do {
                    LogEntity log = new LogEntity();
                    // Column indices 0 to 6 follow the projection order in SQLHelper: id, content,
                    // time, uploaded, type, level, env.
                    log._id = Integer.parseInt(c.getString(0));
                    log._content = c.getString(1);
                    log._time = Long.parseLong(c.getString(2));
                    log._uploaded = c.getString(3);
                    log._type = c.getString(4);
                    log._level = Integer.parseInt(c.getString(5));
                    String env = c.getString(6);
                    List<LogEntity> logList = channelMap.get(env);
                    if (logList == null) {
                        logList = new ArrayList<>();
                    }
                    logList.add(log);
                    channelMap.put(env, logList);
                } while (c.moveToNext());
            }
        } catch (Throwable e) 
		{
			e.printStackTrace();
			// Any failure, including a parse error on one row, drops all rows read so far and
			// returns an empty map; the finally block still closes the cursor and releases the
			// locks.
			return new HashMap<>();
		}
        finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Throwable e) 
		{
			e.printStackTrace();
		}
            }
            release();
        }

        return channelMap;
    }

    /**
     * Same as queryTypedLog with an empty channel: all rows passing the level filter, grouped by
     * env.
     */
    public Map<String, List<LogEntity>> queryAllLog() {
        Cursor c = null;
        Map<String, List<LogEntity>> channelMap = null;
        try {
            lock();

            c = helper.queryAll();

            channelMap = new HashMap<>();

            if (c != null && c.moveToFirst()) {
                do {
                    LogEntity log = new LogEntity();
                    log._id = Integer.parseInt(c.getString(0));
                    log._content = c.getString(1);
                    log._time = Long.parseLong(c.getString(2));
                    log._uploaded = c.getString(3);
                    log._type = c.getString(4);
                    log._level = Integer.parseInt(c.getString(5));
                    String env = c.getString(6);
                    List<LogEntity> logList = channelMap.get(env);
                    if (logList == null) {
                        logList = new ArrayList<>();
                    }
                    logList.add(log);
                    channelMap.put(env, logList);
                } while (c.moveToNext());
            }
        } catch (Throwable e) 
		{
			e.printStackTrace();
			return new HashMap<>();
		}
        finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Throwable e) 
		{
			e.printStackTrace();
		}
            }
            release();
        }

        return channelMap;
    }

    /**
     * Returns true at once for null or empty input. Otherwise it inserts each JSON object as a row
     * marked not uploaded, first evicting the oldest rows so the table stays near COUNT rows.
     */
    public boolean storeLog(List<JSONObject> logs) {
        if (logs == null || logs.size() == 0) {
            return true;
        }

        int count = logs.size();
        boolean isOperateSuccess = true;
        try {
            lock();
            // A batch is cut to its first 500 entries; count still holds the size before the cut.
            if (count >= COUNT) {
                logs = logs.subList(0, COUNT);
            }

            //剩余的空间不足
            if (COUNT - helper.queryCounts() < count) {
                // Evicts the shortfall. Example: 480 rows stored and 50 incoming gives 500 - 480 =
                // 20 free slots, so the 50 - 20 = 30 rows with the lowest ids are deleted.
                helper.timeLRU(count - (COUNT - helper.queryCounts()));
            }
            for (JSONObject log : logs) {
                // The JSON key "type" goes to the type column and "env" to the env column; a
                // missing key makes getString or getInt throw, and the catch then returns false.
                String env = log.getString("type");
                String content = log.getString("tags");
                String time = log.getString("ts");
                int level= log.getInt("level");
                String channelCode = log.getString("env");
                if (TextUtils.isEmpty(env)) {
                    System.err.println("store log error because type is empty");
                    // Returning here leaves rows already inserted from earlier entries in the
                    // table; the finally block still releases the locks.
                    return false;
                }
                if (TextUtils.isEmpty(content)) {
                    System.err.println("store log error because content is empty");
                    return false;
                }

                ContentValues values = new ContentValues();
                values.put(SQLHelper.KEY_CONTENT, content);
                values.put(SQLHelper.KEY_UPLOADED, "0");
                values.put(SQLHelper.KEY_TIME, time);
                values.put(SQLHelper.KEY_TYPE, env);
                values.put(SQLHelper.KEY_ENV, channelCode);
                values.put(SQLHelper.KEY_LEVEL, level);
                // One failed insert makes the whole call report false, but the loop goes on
                // inserting the rest.
                isOperateSuccess &= helper.insert(values);
            }

        } catch (Throwable e) 
		{
			return false;
		}
        finally {
            release();
        }

        return isOperateSuccess;
    }

    /**
     * Counts rows per type, then decides only for the entry equal to eventEnv, so the map has at
     * most one key and is empty when that type has no rows. The per-type count is taken under its
     * own lock, and needToReport later locks again separately.
     */
    public Map<String, Boolean> continueToReport(String eventEnv) {
        Map<String, Boolean> decisionMap = new HashMap<>();

        Map<String, Integer> lengthMap = queryTypeInfo();

        for (Map.Entry<String, Integer> entry : lengthMap.entrySet()) {
            //取当前需要上报的类型的长度
            if (eventEnv.equals(entry.getKey())) {
                int length = entry.getValue();
                boolean decision;
                if (strategy != null) {
                    // The length passed is the row count for the type, regardless of level or
                    // uploaded state.
                    decision = strategy.needToReport(eventEnv, length);
                    decisionMap.put(entry.getKey(), decision);
                } else {
                    decisionMap.put(entry.getKey(), this.needToReport(eventEnv, length));
                }
            }

        }

        return decisionMap;
    }

    public void closeLog() {
        helper.close();
    }

    /**
     * Sets the uploaded flag on the row whose id equals idRange, then deletes every row flagged
     * "1"; passing true therefore removes that row, while false only resets its flag to "0".
     */
    public void refreshStatus(String idRange, boolean uploaded) {
        try {
            lock();
            ContentValues values = new ContentValues();
            values.put(SQLHelper.KEY_UPLOADED, uploaded ? "1" : "0");
            helper.update(idRange, values);
            helper.deleteUploadedData();
        } catch (Throwable e) 
		{
			e.printStackTrace();
		}
        finally {
            release();
        }
    }

    /**
     * Does not call lock(), so only SQLHelper's own monitor orders this eviction against other
     * database calls in the process.
     */
    public void idLRU(int limit) {
        try {
            helper.timeLRU(limit);
        } catch (Throwable e) 
		{
			e.printStackTrace();
		}
    }

    public void setStrategy(ReportStrategy reportStrategy) {
        this.strategy = reportStrategy;
    }

    /**
     * Reports when the type has more than 10 rows or its oldest stored time is more than DURATION
     * (1,200,000 ms, twenty minutes) ago; any exception also yields true.
     */
    @Override
    public boolean needToReport(String type, int count) {
        // 条数较多时立即上报
        boolean isImportant = count > 10;
        boolean periodFlag = false;

        try {
            // Uses the oldest time stored for the requested type. If the type has no rows MIN
            // gives no number, queryMin returns -1, and the elapsed-time check is then always
            // true.
            long maxTime = queryMin(SQLHelper.KEY_TIME, type);

            // 条数过少时，每隔一段时间上报一次
            if (System.currentTimeMillis() - maxTime > DURATION) {
                periodFlag = true;
            }

            // Example: 5 rows whose oldest ts is 25 minutes old gives isImportant false and
            // periodFlag true, so it returns true.
            if (isImportant || periodFlag) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Builds a map from type to the number of distinct ids of that type over the whole table,
     * ignoring the level filter; on failure the map is empty.
     */
    public Map<String, Integer> queryTypeInfo() {
        Cursor c = null;
        Map<String, Integer> typeMap = new HashMap<>();
        try {
            lock();
            c = helper.queryTypeInfo();
            if (c != null && c.moveToFirst()) {
                do {
                    typeMap.put(c.getString(0), c.getInt(1));
                } while (c.moveToNext());
            }
        } catch (Throwable e) 
		{
			e.printStackTrace();
			return new HashMap<>();
		}
        finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Throwable e) 
		{
			e.printStackTrace();
		}
            }
            release();
        }

        return typeMap;
    }

    /**
     * 删除某type下所有条目
     *
     * @param type
     * @return 结果
     */
    public int deleteType(String type) {
        try {
            lock();
            return helper.deleteType(type);
        } catch (Throwable e) 
		{
			e.printStackTrace();
		}
        finally {
            release();
        }
        // Reached only when the delete threw; otherwise the number of deleted rows was already
        // returned.
        return -1;
    }

    /**
     * Reads MIN(attr) for one type under the locks; returns -1 when there is no row, the value is
     * not a number, or the query fails.
     */
    private long queryMin(String attr, String type) {
        long res = -1;
        Cursor c = null;
        try {
            lock();
            c = helper.queryMin(attr, type);
            if (c != null && c.moveToFirst()) {
                // MIN(time) comes back as text because the time column is TEXT, so it is parsed
                // here.
                res = Long.parseLong(c.getString(0));
            }
        } catch (Throwable e) 
		{
			// 查询失败时返回 -1
		}
        finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Throwable e) 
		{
			e.printStackTrace();
		}
            }
            release();
        }

        return res;
    }

    /**
     * Changes the level threshold used by queryType and queryAll for every instance, since the
     * helper is shared.
     */
    public void setLogLevel(int level) {
        if (helper!=null) {
            helper.logLevel=level;
        }
    }

    /**
     * Wraps one SQLiteOpenHelper for the "log" table; each method takes the local monitor, opens
     * the database, and turns exceptions into printed traces plus a null, -1 or false result.
     */
    private static class SQLHelper {
        private static final int DATABASE_VERSION = 3;
        private static final String TABLE_LOG = "log";
        /**
         * 上传所需字段，事件正文，上传标识，事件发生时间
         */
        private static final String KEY_ID = "id";
        private static final String KEY_CONTENT = "content";
        private static final String KEY_TIME = "time";
        private static final String KEY_UPLOADED = "uploaded";
        private static final String KEY_TYPE = "type";
        private static final String KEY_LEVEL = "level";
        private static final String KEY_ENV = "env";

        private static final String DATABASE_NAME = "log_cache";

        private final SQLiteOpenHelper mDB;
        /**
         * An empty array used only as a monitor, so the database methods run one at a time within
         * this helper.
         */
        private final byte[] lock = new byte[0];

        /**
         * Read by the two row queries as the lower bound of the level condition and bound as a
         * string parameter.
         */
        public volatile int logLevel=4;

        SQLHelper(Context context) {
            mDB = new SQLiteOpenHelper(context, DATABASE_NAME, null,
                    DATABASE_VERSION) {

                @Override
                public void onCreate(SQLiteDatabase sqLiteDatabase) {
                    createTable(sqLiteDatabase);
                }

                @Override
                public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
                    // Any version change drops the table and recreates it, so all stored rows are
                    // lost.
                    dropTable(sqLiteDatabase);
                    onCreate(sqLiteDatabase);
                }

                private void createTable(SQLiteDatabase db) {
                    // time and level are stored as TEXT and env as INTEGER, which is why callers
                    // parse strings read back from these columns.
                    String sql = "CREATE TABLE " + TABLE_LOG + "("
                            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + KEY_CONTENT + " TEXT,"
                            + KEY_TIME + " TEXT,"
                            + KEY_UPLOADED + " TEXT,"
                            + KEY_TYPE + " TEXT,"
                            + KEY_LEVEL + " TEXT,"
                            + KEY_ENV + " INTEGER" + ")";
                    db.execSQL(sql);
                }

                private void dropTable(SQLiteDatabase db) {
                    String sql = "DROP TABLE IF EXISTS " + TABLE_LOG;
                    db.execSQL(sql);
                }
            };
        }

        /**
         * SQLiteDatabase.insert returns -1 on failure, so that value, an exception or a null
         * database all yield false.
         */
        boolean insert(ContentValues cv) {
            long row = -1;
            boolean isOperateSuccess;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    if (db != null) {
                        row = db.insert(TABLE_LOG, null, cv);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isOperateSuccess = row != -1;
                return isOperateSuccess;
            }
        }

        /**
         * Filters on both type and level; the caller owns and must close the returned cursor,
         * which is null on failure.
         */
        Cursor queryType(String type) {
            Cursor cursor = null;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getReadableDatabase();
                    if (db != null) {
                        cursor = db.query(TABLE_LOG, new String[]{
                                KEY_ID, KEY_CONTENT, KEY_TIME, KEY_UPLOADED, KEY_TYPE, KEY_LEVEL, KEY_ENV}, KEY_TYPE + " = ?" + " AND " + KEY_LEVEL + " >= ?", new String[]{type, String.valueOf(logLevel)}, null,
                                null, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return cursor;
        }

        /**
         * Same projection as queryType but filtered by level only.
         */
        Cursor queryAll() {
            Cursor cursor = null;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getReadableDatabase();
                    if (db != null) {
                        cursor = db.query(TABLE_LOG, new String[]{
                                KEY_ID, KEY_CONTENT, KEY_TIME, KEY_UPLOADED, KEY_TYPE, KEY_LEVEL, KEY_ENV}, KEY_LEVEL + " >= ?", new String[]{String.valueOf(logLevel)}, null,
                                null, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return cursor;
        }

        /**
         * Counts every row by reading all ids and taking the cursor size; returns -1 when the
         * query fails.
         */
        int queryCounts() {
            Cursor cursor = null;
            int counts = -1;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getReadableDatabase();
                    if (db != null) {
                        cursor = db.query(TABLE_LOG, new String[]{KEY_ID}, null, null, null,
                                null, null, null);
                        counts = cursor.getCount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) 
		{
			e.printStackTrace();
		}
                    }
                }
            }
            return counts;
        }

        /**
         * Updates only the row whose id equals idRange as given; returns the number of changed
         * rows, or -1 on failure.
         */
        int update(String idRange, ContentValues contentValues) {
            int effectedRows = -1;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    if (db != null) {
                        effectedRows = db.update(TABLE_LOG, contentValues, KEY_ID + " = ?", new String[]{idRange});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return effectedRows;
        }

        /**
         * Deletes every row whose uploaded column is "1" and returns how many went, or -1 on
         * failure.
         */
        int deleteUploadedData() {
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    return db.delete(TABLE_LOG, KEY_UPLOADED + " = ?", new String[]{"1"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return -1;
        }

        /**
         * Groups the whole table by type; column 0 is the type and column 1 its distinct id count,
         * and the caller must close the cursor.
         */
        Cursor queryTypeInfo() {
            Cursor cursor = null;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    cursor = db.rawQuery("select " + KEY_TYPE + ", COUNT(DISTINCT " + KEY_ID + ") from " + TABLE_LOG + " GROUP BY " + KEY_TYPE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return cursor;
        }

        /**
         * Deletes all rows of the given type regardless of level or uploaded state.
         */
        int deleteType(String type) {
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    return db.delete(TABLE_LOG, KEY_TYPE + "=?", new String[]{type});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return -1;
        }

        /**
         * attr is concatenated into the SQL text, so callers must pass a column name; the cursor
         * has a single row holding NULL when the type has no rows.
         */
        Cursor queryMin(String attr, String type) {
            Cursor cursor = null;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    cursor = db.query(TABLE_LOG, new String[]{"MIN(" + attr + ")"}, KEY_TYPE + " = ?",
                            new String[]{type}, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return cursor;
        }

        /**
         * Deletes up to limit rows with the smallest ids, which under AUTOINCREMENT are the
         * earliest inserted. A limit of 0 deletes nothing, and SQLite reads a negative LIMIT as no
         * limit, so every row would go. Errors are ignored silently.
         */
        void timeLRU(int limit) {
            Cursor cursor = null;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    cursor = db.query(TABLE_LOG, new String[]{KEY_ID}, null, null,
                            null, null, KEY_ID + " ASC", "" + limit);

                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            db.delete(TABLE_LOG, KEY_ID + "=?", new String[]{cursor.getString(0)});
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // 淘汰失败时忽略
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable e) 
		{
			e.printStackTrace();
		}
                    }
                }
            }
        }

        /**
         * Closes the shared helper's database, which affects every LogCacher instance in the
         * process.
         */
        void close() {
            synchronized (lock) {
                if (mDB != null) {
                    mDB.close();
                }
            }
        }
    }
}
