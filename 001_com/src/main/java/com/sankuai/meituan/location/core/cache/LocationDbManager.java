/*
 * Keeps encrypted location snapshots in a SQLite table and turns them back into native DbCache
 * records. Each operation lazily creates the LocationDbHelper and reopens the shared db when it is
 * null or closed; addDbCache, deleteExcessData, deleteExpireInfo and getInfoFromDB close it again
 * once their insert or cursor is done. Rows enter through addDbCache, are trimmed by
 * keepLatestRecords, removeAll or removeByTime, and are read in full by queryAll, which returns a
 * DbCacheInfo handle.
 */
package com.sankuai.meituan.location.core.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.core.report.MTLocationReport;
import com.sankuai.meituan.location.core.utils.EncryptUtils;

import java.util.concurrent.ConcurrentHashMap;

public class LocationDbManager {

    private final Context context = ContextProvider.getContext();
    /**
     * Shared by all methods and reassigned whenever it is null or closed; closeDB leaves the
     * closed instance in the field.
     */
    private volatile SQLiteDatabase db;
    private LocationDbHelper helper;
    private static final String TAG = "LocationDbManager ";

    static {
        b.c(2524468366436281872L);
    }

    /**
     * The type string is what reportInsertResult sends as gearsType; getDbType maps integer
     * indexes onto these values.
     */
    public enum DbType {
        POST("post"),
        POST_AFTER_DB("post_after_db"),
        GPS_GEO("gps_geo");

        private final String type;
        DbType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Inserts one row. dbTypeIndex goes through getDbType, so 2 or any unknown index means
     * GPS_GEO, whose rows leave WIFI and CELL null. Location, wifi and cell are encrypted, time is
     * stored as decimal text, and geohash and wifi type are stored as given. The database is
     * closed afterwards whether the insert succeeded or failed.
     */
    @WorkerThread
    private void addDbCache(
            long time, String location, String geoHash, String wifi, String cell, String wifiType, int dbTypeIndex, boolean reportInsertResult) {
        try {
            ContentValues cv = new ContentValues();
            cv.clear();
            if (getDbType(dbTypeIndex) != DbType.GPS_GEO) {
                cv.put(LocationDbHelper.WIFI_COLUMN, encryptStr(wifi));
                cv.put(LocationDbHelper.CELL_COLUMN, encryptStr(cell));
            }
            cv.put(LocationDbHelper.LOCATION_COLUMN, encryptStr(location));
            cv.put(LocationDbHelper.TIME_COLUMN, String.valueOf(time));
            cv.put(LocationDbHelper.GEO_HASH, geoHash);
            cv.put(LocationDbHelper.WIFI_TYPE, wifiType);
            if (null == helper) {
                helper = new LocationDbHelper(context);
            }
            if (db == null || !db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            // insert returns the new row id, or -1 when SQLite rejects the row; either value is
            // reported with error "0".
            long insertResult = db.insert(LocationDbHelper.TABLE_NAME, null, cv);
            reportInsertResult(insertResult, getDbType(dbTypeIndex).getType(), "0", reportInsertResult);
            LocateLog.d(TAG + "addInfo success");
        } catch (Throwable e) {
            try {
                reportInsertResult(-1001, getDbType(dbTypeIndex).getType(), e.getLocalizedMessage(), reportInsertResult);
                LocateLog.d(TAG + "addInfo exception :" + e.getMessage());
            } catch (Throwable reportFailure) {
                closeDB();
                throw reportFailure;
            }
        }
        closeDB();
    }

    /**
     * 清空db数据.
     *
     */
    @WorkerThread
    private void clearDbData() {
        // Deletes every row without closing the connection; deleteExcessData, its only caller
        // here, closes it afterwards when its query succeeds.
        try {
            if (null == helper) {
                helper = new LocationDbHelper(context);
            }
            if (db == null || !db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            db.delete(LocationDbHelper.TABLE_NAME, null, null);
        } catch (Throwable e) {
            LocateLog.d(TAG + "queryTheCursor exception: " + e.getMessage());
        }
    }

    /**
     * 删除超过一定数量的数据.
     *
     * @param keepCount 保留的最新记录的个数.
     */
    @WorkerThread
    private void deleteExcessData(int keepCount, String where) {
        // With keepCount 0 and no condition, the table is emptied first. Execution then continues,
        // the follow-up query finds no rows, and the early return still passes through the finally
        // block that closes the database.
        if (keepCount == 0 && TextUtils.isEmpty(where)) {
            clearDbData();
        }
        // A null cursor means the query failed; then nothing is deleted and the connection stays
        // open.
        Cursor cursor = queryTheCursor(where);
        if (cursor != null) {
            try {
                final int size = cursor.getCount();
                if (size <= keepCount) {
                    return;
                }
                // Trace: with 10 matching rows and keepCount 3 the cursor moves to position 6, and
                // every matching row whose _id is at most that row's _id is deleted. This leaves 3
                // rows when cursor order follows _id.
                final boolean moved = cursor.moveToPosition(size - keepCount - 1);
                if (cursor.isAfterLast() || !moved) {
                    return;
                }
                int id = cursor.getInt(0);
                StringBuilder sq = new StringBuilder();
                sq.setLength(0);
                // where is spliced into the SQL unchanged and is joined to the _id bound with AND,
                // so it must be a complete condition.
                sq.append("DELETE FROM \"")
                        .append(LocationDbHelper.TABLE_NAME)
                        .append("\" WHERE ")
                        .append(where)
                        .append(" AND _id <=")
                        .append(id);
                db.execSQL(sq.toString());
            } catch (Throwable e) {
                LocateLog.d(TAG + "deleteExcessData " + where + " error: " + e.getMessage());
            } finally {
                cursor.close();
                closeDB();
            }
        }
    }

    /**
     * Encrypts with a key from EncryptUtils.getSecretKey, and decryptStr uses the same call, so
     * stored values read back only while both match. Both methods log their result.
     */
    private String encryptStr(String plainText) {
        String ret = EncryptUtils.encrypt(plainText, EncryptUtils.getSecretKey("YOUR_SECRET_KEY"));
        LocateLog.d(TAG + "encryptStrRe = " + ret);
        return ret;
    }

    private String decryptStr(String cipherText) {
        String ret = EncryptUtils.decrypt(cipherText, EncryptUtils.getSecretKey("YOUR_SECRET_KEY"));
        LocateLog.d(TAG + "decryptStrRe = " + ret);
        return ret;
    }


    /**
     * 0 maps to POST, 1 to POST_AFTER_DB, and every other value, negatives included, to GPS_GEO.
     */
    private DbType getDbType(int dbTypeIndex) {
        switch (dbTypeIndex) {
            case 0:
                return DbType.POST;
            case 1:
                return DbType.POST_AFTER_DB;
            default:
                return DbType.GPS_GEO;
        }
    }

    /**
     * Keeps the newest keepCount rows matching where; deleteExcessData chooses the cut-off.
     */
    @WorkerThread
    private void keepLatestRecords(int keepCount, String where) {
        deleteExcessData(keepCount, where);
    }

    /**
     * Removes every row matching where; an empty where clears the whole table.
     */
    @WorkerThread
    private void removeAll(String where) {
        deleteExcessData(0, where);
    }

    /**
     * deleteTime is a maximum age in milliseconds, and 0 deletes nothing.
     */
    @WorkerThread
    private void removeByTime(long deleteTime) {
        deleteExpireInfo(deleteTime);
    }

    /**
     * 删除超过指定时间的定位信息.
     *
     * @param deleteTime 指定的时间.
     */
    @WorkerThread
    private void deleteExpireInfo(long deleteTime) {
        // Scans every row and checks its TIME (column 4) against the current clock with
        // isOverCache. An expired time deletes all rows sharing that exact TIME string, so records
        // with equal timestamps go together. A failure on one row is logged and the scan moves on.
        Cursor cursor = queryTheCursor();
        if (cursor != null) {
            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    long time = 0;
                    try {
                        time = cursor.getLong(4);
                        if (isOverCache(time, deleteTime)) {
                            db.delete(
                                    LocationDbHelper.TABLE_NAME,
                                    LocationDbHelper.TIME_COLUMN + " = ?",
                                    new String[]{String.valueOf(time)});
                        }
                    } catch (Throwable e) {
                        LocateLog.d(TAG + "delete overdue Location error: "
                                + e.getMessage());
                    }
                }
            } catch (Throwable e) {
                LocateLog.d(TAG + "delete Location error: " + e.getMessage());
            } finally {
                cursor.close();
                closeDB();
            }
        }
    }

    /**
     * Builds a DbCacheInfo from every stored row and returns its native handle. An empty or
     * unreadable table still returns the handle of a DbCacheInfo to which no records were added.
     */
    @WorkerThread
    private long queryAll() {
        DbCacheInfo dbCacheInfo = new DbCacheInfo();
        getInfoFromDB(dbCacheInfo);
        LocateLog.d(TAG + "queryAll: " + dbCacheInfo.getNativeHandle());
        return dbCacheInfo.getNativeHandle();
    }

    /**
     * Reads columns 1 to 6 by position, turns null or empty text into "", decrypts location, wifi
     * and cell, and passes each new DbCache handle to the collection. A row that throws is
     * skipped, and the connection is closed only when a cursor was obtained.
     */
    private void getInfoFromDB(DbCacheInfo dbCacheInfo) {
        String wifiStr = "";
        String cells = "";
        String latlon = "";
        long timeDb = 0;
        String geoHash = "";
        String wifiType = "";
        Cursor cursor = null;
        try {
            cursor = queryTheCursor();
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    try {
                        wifiStr = TextUtils.isEmpty(cursor.getString(1)) ? ""
                                : cursor.getString(1);
                        cells = TextUtils.isEmpty(cursor.getString(2)) ? ""
                                : cursor.getString(2);
                        latlon = TextUtils.isEmpty(cursor.getString(3)) ? ""
                                : cursor.getString(3);
                        timeDb = cursor.getLong(4);
                        geoHash = TextUtils.isEmpty(cursor.getString(5)) ? ""
                                : cursor.getString(5);
                        wifiType = TextUtils.isEmpty(cursor.getString(6)) ? ""
                                : cursor.getString(6);
                        DbCache dbCache = new DbCache(timeDb, decryptStr(latlon), geoHash, decryptStr(wifiStr), decryptStr(cells), wifiType);
                        dbCacheInfo.addDbCache(dbCache.getNativeHandle());
                    } catch (Throwable e) {
                        LocateLog.d(TAG + "getInfoFromDB Exception: " +  e.getMessage());
                    }
                }
            }
        } catch (Throwable e) {
            LocateLog.d(TAG + "getInfo failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                    closeDB();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Returns a cursor over the rows matching where, all rows when where is null, or null on
     * failure. It leaves the database open, so the caller closes the cursor and then calls
     * closeDB.
     */
    @WorkerThread
    public Cursor queryTheCursor(String where) {
        try {
            if (null == helper) {
                helper = new LocationDbHelper(context);
            }
            if (db == null || !db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            Cursor cursor = db.query(LocationDbHelper.TABLE_NAME, null,
                    where, null, null, null, null);
            return cursor;
        } catch (Throwable e) {
            LocateLog.d(TAG + "queryTheCursor exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns true when the record is strictly older than maxOldTime milliseconds, and false
     * whenever maxOldTime is 0. Example: now 10,000, oldTime 4,000 and maxOldTime 5,000 give an
     * age of 6,000, so the record is expired; an age of exactly 5,000 is not.
     */
    public boolean isOverCache(long oldTime, long maxOldTime) {
        if (maxOldTime == 0) {
            return false;
        }
        boolean res = false;
        long now = System.currentTimeMillis();
        if ((now - oldTime) > maxOldTime) {
            res = true;
        }
        LocateLog.d("isOverCache:" + (now - oldTime) + "," + maxOldTime + ", time:" + oldTime);
        return res;
    }

    /**
     * Closes only an open connection and swallows errors; the next operation reopens it through
     * the helper.
     */
    @WorkerThread
    void closeDB() {
        try {
            if (db != null && db.isOpen()) {
                db.close();
                LocateLog.d(TAG + "db closed");
            }
        } catch (Throwable e) {
            LocateLog.d("Gears close database exception: " + e.getMessage());
        }
    }

    /**
     * Opens lazily like queryTheCursor(String) but selects every column of every row with raw SQL,
     * so cursor positions follow the table's column order.
     */
    @WorkerThread
    private Cursor queryTheCursor() {
        try {
            if (null == helper) {
                helper = new LocationDbHelper(context);
            }
            if (db == null || !db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            Cursor cursor = db.rawQuery("SELECT * FROM " + LocationDbHelper.TABLE_NAME, null);
            return cursor;
        } catch (Throwable e) {
            LocateLog.d(TAG + "queryTheCursor exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sends nothing unless reportInsertResult is true. ConcurrentHashMap rejects null values, so
     * every field must be non-null or put throws.
     */
    private void reportInsertResult(long insertResult, String gearsType, String errorInfo, boolean reportInsertResult) {
        if (reportInsertResult) {
            ConcurrentHashMap<String, String> reportInfo = new ConcurrentHashMap<>();
            reportInfo.put("reportInsertResultTime", String.valueOf(System.currentTimeMillis()));
            reportInfo.put("insertResult", String.valueOf(insertResult));
            reportInfo.put("gearsType", gearsType);
            reportInfo.put("error", errorInfo);
            MTLocationReport.reportToBabelRT("maplocatesdksnapshot", "maplocatesdksnapshot", reportInfo);
        }
    }
}
