/*
 * Keeps logs in one SQLite table until they are uploaded. Logs go in through inserLog or
 * insertLogs, with their upload JSON built by LogConvertor.toJson. They come back through
 * queryLogs, grouped for LogConvertor.populateCacheLog, and leave one row at a time through
 * deleteUploadedLog. Every public method is synchronized on the instance, so reads and writes
 * through one LogCacher never interleave. Failures are caught rather than thrown, and the caller
 * sees false, zero or an empty or partial result. Insert, query and delete failures are also
 * reported to LogStatusCacher under their own codes.
 */
package com.meituan.android.common.kitefly;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.android.common.kitefly.utils.Logw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The kitefly database of logs waiting to be sent: each row holds a log's type, status (0
 * real-time, 1 not), time, token, channel and its upload JSON.
 */
public class LogCacher {
    private static final String TABLE = "logs";
    private final SQLiteOpenHelper mDB;

    public LogCacher(Context context) {
        mDB = new SQLiteOpenHelper(context, "kitefly_logs.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // _id autoincrements, so ordering by it in queryLogs gives insertion order.
                db.execSQL("CREATE TABLE " + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT,"
                        + " status INT, time INT, token TEXT, channel TEXT, content TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized boolean inserLog(Log log) {
        try {
            // insert returns -1 when SQLite rejects the row. An exception from building the
            // values, such as a failed JSON conversion, lands in the catch too.
            return mDB.getWritableDatabase().insert(TABLE, null, values(log)) != -1;
        } catch (Exception e) {
            Logw.e("FLY_DEBUG", "LogCacher inserLog", e);
            LogStatusCacher.recordErrorInfo(LogStatusCacher.INSERT_FAIL, e.toString());
            return false;
        }
    }

    /** All or none of the logs are kept. */
    public synchronized boolean insertLogs(List<Log> logs) {
        SQLiteDatabase db = null;
        try {
            db = mDB.getWritableDatabase();
            // All rows go in inside one transaction. Returning false at a rejected row skips
            // setTransactionSuccessful, so endTransaction in the finally block rolls back the rows
            // already inserted.
            db.beginTransaction();
            for (Log log : logs) {
                if (db.insert(TABLE, null, values(log)) == -1) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Logw.e("FLY_DEBUG", "LogCacher insertLogs", e);
            LogStatusCacher.recordErrorInfo(LogStatusCacher.INSERT_FAIL, e.toString());
            return false;
        } finally {
            // db is null when opening the database failed, and inTransaction keeps endTransaction
            // from running when beginTransaction never started a transaction.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /** The kept logs, oldest first, grouped by token, channel and type. */
    public synchronized Map<String, List<LogEntity>> queryLogs() {
        // LinkedHashMap keeps the groups in the order their first row appears, so the group
        // holding the oldest row comes first.
        Map<String, List<LogEntity>> groups = new LinkedHashMap<>();
        try (Cursor cursor = mDB.getReadableDatabase().query(TABLE, null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                LogEntity entity = new LogEntity();
                entity._id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                entity._type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                entity._status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                entity._time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                entity._token = cursor.getString(cursor.getColumnIndexOrThrow("token"));
                entity._channel = cursor.getString(cursor.getColumnIndexOrThrow("channel"));
                entity._content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                // Example: token "a", channel null and type "b" give the key "a#null#b", so rows
                // with null fields still group together.
                String key = entity._token + "#" + entity._channel + "#" + entity._type;
                List<LogEntity> group = groups.get(key);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(key, group);
                }
                group.add(entity);
            }
        } catch (Exception e) {
            Logw.e("FLY_DEBUG", "LogCacher queryLogs", e);
            LogStatusCacher.recordErrorInfo(LogStatusCacher.QUERY_FAIL, e.toString());
        }
        // If reading fails midway, the groups read so far are returned, not an empty map.
        return groups;
    }

    public synchronized boolean deleteUploadedLog(String id) {
        try {
            // True only when exactly one row had that id. An id with no row gives false without
            // reporting an error.
            return mDB.getWritableDatabase().delete(TABLE, "_id=?", new String[]{id}) == 1;
        } catch (Exception e) {
            Logw.e("FLY_DEBUG", "LogCacher deleteUploadedLog", e);
            LogStatusCacher.recordErrorInfo(LogStatusCacher.DELETE_FAIL, e.toString());
            return false;
        }
    }

    /** The number of kept logs of each type with the status. */
    public synchronized Map<String, Integer> queryCountGroupByType(int status) {
        Map<String, Integer> counts = new HashMap<>();
        // status is bound as text; the INT column's affinity makes SQLite compare it as a number.
        try (Cursor cursor = mDB.getReadableDatabase().rawQuery(
                "SELECT type, COUNT(*) FROM " + TABLE + " WHERE status=? GROUP BY type", new String[]{String.valueOf(status)})) {
            while (cursor.moveToNext()) {
                counts.put(cursor.getString(0), cursor.getInt(1));
            }
        } catch (Exception e) {
            // Failures here are only logged, not reported to LogStatusCacher, and give whatever
            // counts were read before the failure.
            Logw.e("FLY_DEBUG", "LogCacher queryCountGroupByType", e);
        }
        return counts;
    }

    public synchronized AtomicInteger calculateDBCount() {
        AtomicInteger count = new AtomicInteger();
        try (Cursor cursor = mDB.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            // COUNT(*) yields one row; the count stays 0 when the query fails.
            if (cursor.moveToFirst()) {
                count.set(cursor.getInt(0));
            }
        } catch (Exception e) {
            Logw.e("FLY_DEBUG", "LogCacher calculateDBCount", e);
        }
        return count;
    }

    private static ContentValues values(Log log) throws Exception {
        ContentValues values = new ContentValues();
        values.put("type", log.tag);
        values.put("status", log.status);
        values.put("time", log.ts);
        values.put("token", log.token);
        values.put("channel", log.reportChannel);
        // content holds the same JSON that LogConvertor.toJson gives, so populateCacheLog can
        // rebuild upload bodies from the row alone, without the Log object.
        values.put("content", LogConvertor.toJson(log).toString());
        return values;
    }
}
