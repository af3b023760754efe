/*
 * Stores per-day background time totals in a SQLite table, with one row per date, business name
 * and process name. getInstance hands out one shared helper. insertDataFromProcess and
 * updateDataFromProcess write rows built by buildContentValues, and the delete methods clear rows.
 * getBatteryEntity, getDataByDate and getMaxDate read rows back into BatteryEntity objects or a
 * date string. Each insert, update, delete and query method catches its own exceptions, logs them
 * with XLog and returns a fallback value instead of throwing.
 */
package com.sankuai.battery.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;

import java.util.ArrayList;

//SQLiteOpenHelper是抽象类，所以需要自己创建一个子类来继承这个抽象类
public class BatteryDBHelper extends SQLiteOpenHelper {

    static {
        com.meituan.android.paladin.b.c(4226833324964265026L);
    }

    private static final String TAG = "BatteryDBHelper";

    private static final String DATABASE_NAME = "battery.db";

    private static final String TABLE_NAME = "battery";

    /**
     * Created once by getInstance; only the first caller's context reaches the constructor, and
     * contexts passed later are ignored.
     */
    private static BatteryDBHelper instance;

    /**
     * These constants name the table's columns: SERVICE_NAME is the column businessName and TIME
     * is the column date, which is what the where clauses below match on.
     */
    public static final String PROCESS_NAME = "processName";

    public static final String SERVICE_NAME = "businessName";

    public static final String TIME = "date";

    public static final String BG_LONG_ACTIVITY_TIME = "bgLongActivityProcessTime";

    public static final String BG_LONG_SLEEP_TIME = "bgSleepProcessTime";

    public static final String BG_FREEZE_TIME = "bgFreezeProcessTime";

    private BatteryDBHelper(Context context) {
        // Version 4: opening a database stored under another version goes through onUpgrade, which
        // discards all rows.
        super(context, DATABASE_NAME, null, 4);
    }

    public static BatteryDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryDBHelper.class) {
                if (instance == null) {
                    instance = new BatteryDBHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing for a null or already closed cursor, so the finally blocks of the query methods
     * can call it without checking.
     */
    public static void closeCursor(Cursor cursor) {
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Puts all six columns, including the three key columns, so an update rewrites the key with
     * the same values it matched on.
     */
    private ContentValues buildContentValues(String process, String serviceName, String time,
                                             long longActivityProcessTime, long longSleepProcessTime, long freezeTime) {
        ContentValues values = new ContentValues();
        values.put(PROCESS_NAME, process);
        values.put(SERVICE_NAME, serviceName);
        values.put(TIME, time);
        values.put(BG_LONG_ACTIVITY_TIME, longActivityProcessTime);
        values.put(BG_LONG_SLEEP_TIME, longSleepProcessTime);
        values.put(BG_FREEZE_TIME, freezeTime);
        return values;
    }

    //第一次使用该数据库的时候会调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        XLog.i(TAG, "onCreate 数据库初始化");
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change drops the table before recreating it, so stored totals do not
        // survive an upgrade.
        dropTable(db);
        createTable(db);
    }

    /**
     * Returns the new row id, or -1 when insert fails or an exception is caught. A second insert
     * with the same date, business name and process name breaks the primary key, so insert returns
     * -1 and the first row stays as it was.
     */
    public long insertDataFromProcess(String process, String serviceName, String time,
                                      long longActivityProcessTime, long longSleepProcessTime, long freezeTime) {

        long rowId = -1L;
        try {
            ContentValues values = buildContentValues(process, serviceName, time, longActivityProcessTime, longSleepProcessTime, freezeTime);
            SQLiteDatabase db = getWritableDatabase();
            rowId = db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            XLog.e(TAG, "insertDataFromProcess error:", e.getMessage());
        }
        return rowId;
    }

    /**
     * 更新
     */
    public long updateDataFromProcess(String processName, String serviceName, String time,
                                      long longActivityProcessTime, long longSleepProcessTime, long freezeTime) {
        // Returns the number of rows changed. That is 0 when no row has this key and at most 1
        // because the three columns form the primary key. It is -1 when an exception was caught.
        int row = -1;
        try {
            String whereClause = PROCESS_NAME + " =? AND " + SERVICE_NAME + " =? AND " + TIME + "= ?";
            String[] whereArgs = {processName, serviceName, time};
            ContentValues values = buildContentValues(processName, serviceName, time, longActivityProcessTime, longSleepProcessTime, freezeTime);
            SQLiteDatabase db = getWritableDatabase();
            row = db.update(TABLE_NAME, values, whereClause, whereArgs);
        } catch (Exception e) {
            XLog.e(TAG, "updateDataFromProcess error:", e.getMessage());
        }
        return row;
    }

    /**
     * 删除所有数据
     */
    public void deleteAllData() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(TABLE_NAME, null, null);
            XLog.i(TAG, "deleteData 删除成功");
        } catch (Exception e) {
            XLog.e(TAG, "deleteData error:", e.getMessage());
        }
    }

    /**
     * 删除指定日期数据
     */
    public void deleteDataByDate(String date) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String whereClause = TIME + " = ?";
            String[] whereArgs = {date};
            db.delete(TABLE_NAME, whereClause, whereArgs);
            XLog.i(TAG, "deleteDataByDate 删除成功");
        } catch (Exception e) {
            XLog.e(TAG, "deleteDataByDate error:", e.getMessage(), "，date:", date);
        }
    }

    /**
     * Returns only the first matching row, or null when none matches or the query throws; the
     * finally block closes the cursor either way. The date column is not copied into the entity.
     */
    public BatteryEntity getBatteryEntity(String processName, String serverName, String date) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String selection = PROCESS_NAME + " =? AND " + SERVICE_NAME + " =? AND " + TIME + "= ?";
            String[] selectionArgs = {processName, serverName, date};
            cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                BatteryEntity entity = new BatteryEntity();
                entity.setProcessName(cursor.getString(cursor.getColumnIndex(PROCESS_NAME)));
                entity.setBusinessName(cursor.getString(cursor.getColumnIndex(SERVICE_NAME)));
                entity.setBgFreezeProcessTime(cursor.getLong(cursor.getColumnIndex(BG_FREEZE_TIME)));
                entity.setBgSleepProcessTime(cursor.getLong(cursor.getColumnIndex(BG_LONG_SLEEP_TIME)));
                entity.setBgLongActivityProcessTime(cursor.getLong(cursor.getColumnIndex(BG_LONG_ACTIVITY_TIME)));
                return entity;
            }
        } catch (Exception e) {
            XLog.e(TAG, "getBatteryEntity error:", e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return null;
    }

    /**
     * Returns an empty list without querying for a null or empty date. If reading fails part-way,
     * the rows read before the failure are still returned.
     */
    public ArrayList<BatteryEntity> getDataByDate(String date) {
        ArrayList<BatteryEntity> list = new ArrayList<>();
        if (TextUtils.isEmpty(date)) {
            return list;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String selection = TIME + "= ?";
            String[] selectionArgs = {date};
            cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    BatteryEntity entity = new BatteryEntity();
                    entity.setProcessName(cursor.getString(cursor.getColumnIndex(PROCESS_NAME)));
                    entity.setBusinessName(cursor.getString(cursor.getColumnIndex(SERVICE_NAME)));
                    entity.setBgFreezeProcessTime(cursor.getLong(cursor.getColumnIndex(BG_FREEZE_TIME)));
                    entity.setBgSleepProcessTime(cursor.getLong(cursor.getColumnIndex(BG_LONG_SLEEP_TIME)));
                    entity.setBgLongActivityProcessTime(cursor.getLong(cursor.getColumnIndex(BG_LONG_ACTIVITY_TIME)));
                    list.add(entity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            XLog.e(TAG, "getDataByDate error:", e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * Sorts every row by date as TEXT and reads the last one, so the maximum follows string order:
     * "9" sorts after "10". Returns an empty string when the table is empty or the query fails.
     */
    public String getMaxDate() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.query(TABLE_NAME, null, null, null, null, null, TIME + " ASC", null);
            if (cursor != null && cursor.moveToLast()) {
                return cursor.getString(cursor.getColumnIndex(TIME));
            }
        } catch (Exception e) {
            XLog.e(TAG, "getMaxDate error:", e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return "";
    }

    private void createTable(SQLiteDatabase writableDatabase) {
        // The composite primary key makes date, businessName and processName unique together,
        // which is why updateDataFromProcess and getBatteryEntity can match a single row by those
        // three values.
        String sql = "CREATE TABLE " +
                TABLE_NAME +
                "(" + PROCESS_NAME + " TEXT," + SERVICE_NAME + " TEXT," + TIME + " TEXT," + BG_LONG_ACTIVITY_TIME + " INTEGER," + BG_LONG_SLEEP_TIME + " INTEGER," + BG_FREEZE_TIME + " INTEGER," +
                "PRIMARY KEY(" + TIME + "," + SERVICE_NAME + "," + PROCESS_NAME + ")" +
                ")";
        writableDatabase.execSQL(sql);
    }

    private void dropTable(SQLiteDatabase writableDatabase) {
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        writableDatabase.execSQL(sql);
    }
}
