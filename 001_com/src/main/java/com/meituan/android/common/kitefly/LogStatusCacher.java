/*
 * Keeps per-log-type counters for the logging pipeline: how many logs entered, were reported, were
 * blocked by the black list or deleted, how much network traffic they used, and the largest delay
 * seen. Public static entry points post work to one worker thread. That work first adds deltas to
 * an in-memory map keyed by type. Once a counter crosses its limit, updateCount merges the delta
 * into a SQLite row for that type and zeroes the delta. On start-up in the main process, report
 * turns every row into a statistics log at most once per calendar date, unless debug is on, and
 * then empties the table.
 */
package com.meituan.android.common.kitefly;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.dianping.networklog.Logan;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.kitefly.utils.CommonUtils;
import com.meituan.android.common.kitefly.utils.Logw;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LogStatusCacher {
    /**
     * recordErrorInfo writes its errorCode argument unchanged into the JSON record under
     * "errorCode"; these constants give numbers to the failure kinds named beside them.
     */
    public static final int INSERT_FAIL = 1; //表插入失败
    public static final int DELETE_FAIL = 2; //表删除失败
    public static final int QUERY_FAIL = 3; //	表查找失败
    public static final int NETWORK_FAIL = 4; // 上报时网络错误
    public static final int POPULATE_JSON_FAIL = 5; // 上报时序列化错误
    /**
     * Guards lazy creation of the shared CIPStorageCenter and every read and write through it. Both
     * configStringValue and obtainStringValue use it.
     */
    private static final byte[] debugLock = new byte[0];
    /**
     * Storage key for the date of the last statistics upload. It lives in CIPStorageCenter, not in
     * the table's date column of the same name.
     */
    private static final String KEY_DATE = "DATE";
    /**
     * Flush threshold for the in-memory counters. It is checked against enterCount, reportCount,
     * the sum of both black-list counts, and rtReportCount when the max delay changes.
     */
    private static final int LIMIT_COUNT = 50;
    /**
     * Separate, lower flush threshold that applies only to deleteCount.
     */
    private static final int DELETE_LIMIT_COUNT = 10;
    /**
     * Delay in seconds before the start-up task runs; it is multiplied by 1000 when posted. It is
     * not final because the constructor replaces it with a nonzero configured delay.
     */
    private static int DELAY_TIME = 5;
    /**
     * Name of the CIPStorageCenter store that holds KEY_DATE.
     */
    private static final String SP_NAME = "LOG_INDEX";
    /**
     * 1<<9 is 512; once a type's in-memory netflow reaches this, it is flushed to the table.
     */
    private static final int NETFLOW_LIMIT = (1<<9);
    /**
     * Written only after the constructor finishes, so every static entry point that checks it
     * ignores calls made before init completes.
     */
    private static volatile boolean isInit = false;
    private static volatile LogStatusCacher self = null;
    private static boolean isApplicationRegister = false;
    /**
     * Static and lazily created under debugLock, so every instance shares it.
     */
    private static CIPStorageCenter statistics; //cip存储实例，用于存储上次上报的日期
    /**
     * Per-type deltas that have not yet been added to the table. Every task that changes it does
     * so inside synchronized(concurrentHashMap). A flushed field is set back to zero by
     * resetLogStatistcs, and updateAllInner removes the whole entry.
     */
    private ConcurrentHashMap<String, LogStatisticsEntity> concurrentHashMap;
    private LogUploader mUploader;
    /**
     * Application context, so the object does not hold on to an Activity passed to init.
     */
    private Context mContext;
    private SQLHelper sqlHelper;
    /**
     * Supplies the live per-type row counts of the log store, which report and recordSqlCount use
     * in place of stored SQL counts.
     */
    private LogCacher logCacher;

    /**
     * Single worker thread. Every database read and write and every map update in this class is
     * posted to it, which keeps those steps in order with each other.
     */
    private OperateThread statistisThread;

    /**
     * Creates the helpers, starts the worker thread, schedules the delayed start-up task, and then
     * queues the daily report. The report is posted with no delay, so it is queued after the
     * delayed task was scheduled.
     */
    public LogStatusCacher(Context ctx) {
        mContext = ctx.getApplicationContext();
        sqlHelper = new SQLHelper(mContext);
        mUploader = new LogUploader(ctx, null);
        logCacher = new LogCacher(mContext);
        concurrentHashMap = new ConcurrentHashMap<>();
        // The thread is started and prepareHandler is called before any postTask below, because
        // every later call posts to it.
        if(statistisThread == null) {
            statistisThread = new OperateThread("statistis");
            statistisThread.start();
            statistisThread.prepareHandler();
        }
        // A configured delay of 0 means the setting is absent; in that case the default of 5
        // seconds stays.
        if (TypeConfig.configBean != null && TypeConfig.configBean.delay != 0) {
            DELAY_TIME = TypeConfig.configBean.delay;
        }

        // With the default DELAY_TIME of 5 this task runs 5000 ms after construction; with a
        // configured delay of 3 it runs after 3000 ms.
        statistisThread.postTask(new Runnable() {
            @Override
            public void run() {
                KiteFly.isLaunched = true;
                // Builds a placeholder log and sends it through both logRT and log, right after
                // KiteFly.isLaunched is set to true.
                Log log = new Log.Builder("1").tag("no-use").reportChannel("null").build();
                KiteFly.logRT(log);
                KiteFly.log(log);

            }
        }, DELAY_TIME*1000);

        report();

    }

    /**
     * Creates the single shared instance. A null context is ignored, and later calls do nothing
     * once isInit is true.
     */
    public static void init(final Context context) {
        if(context == null) {
            return;
        }
        // The check and the assignment are not locked, so two threads calling init at once could
        // each build an instance; self is published before isInit becomes true.
        if (!isInit) {
            self = new LogStatusCacher(context);
            isInit = true;
        }
    }

    /**
     * 保存上次上报的日期
     */
    private void configStringValue(final Context context, final String key, final String value) {
        // A null context skips the write silently, and any Throwable from storage is logged and
        // swallowed, so callers never see a storage failure.
        if (context != null) {
            try {
                synchronized (debugLock) {
                    if (statistics == null) {
                        // The instance is created by whichever of configStringValue or
                        // obtainStringValue runs first under the same lock. Mode 2 is passed as
                        // given.
                        statistics =
                                CIPStorageCenter.instance(context, SP_NAME, 2);
                    }
                    statistics.setString(key, value);
                }

            } catch (Throwable e) {
                Logw.d("FLY_DEBUG", "KiteFly configBooleanValue method", e);
            }
        }
    }

    /**
     * Returns the stored last-report date. It returns null when the context is null, when nothing
     * has been stored yet, or when storage throws. A null never equals the current date, so report
     * then goes ahead.
     */
    private String obtainStringValue(final Context context) {
        String result = null;
        if (context != null) {
            try {
                synchronized (debugLock) {
                    if (statistics == null) {
                        statistics =
                                CIPStorageCenter.instance(context, SP_NAME, 2);
                    }
                    // Returning inside the synchronized block releases the lock; result is only
                    // reached on the null-context or exception paths.
                    return statistics.getString(KEY_DATE, (String) null);
                }

            } catch (Throwable e) {
                Logw.d("FLY_DEBUG", "KiteFly obtainBooleanValue method", e);
            }
        }
        return result;
    }

    /**
     * 统计log表中的条数
     */

    private void recordSqlCount() {
        // Runs only in the main process, the same as the other writers of this table.
        if(!ProcessUtils.isMainProcess(mContext)) {
            return;
        }
        statistisThread.postTask(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    if (logCacher == null) {
                        return;
                    }
                    // Counts from the log store grouped by type, for arguments 0 and 1. They are
                    // stored as the rt and nrt SQL counts of each entity.
                    Map<String, Integer> rtSqlCount = logCacher.queryCountGroupByType(0);
                    Map<String, Integer> nrtSqlCount = logCacher.queryCountGroupByType(1);
                    Map<String, LogStatisticsEntity> logStatisticsEntityMap = new HashMap<>();
                    for(Map.Entry<String, Integer> entry:rtSqlCount.entrySet()) {
                        LogStatisticsEntity logStatisticsEntity = new LogStatisticsEntity();
                        logStatisticsEntity.rtSqlCount = entry.getValue();
                        logStatisticsEntity.type = entry.getKey();
                        logStatisticsEntityMap.put(entry.getKey(), logStatisticsEntity);
                    }
                    // Merges the second map into the first: a type that is already present gets
                    // only nrtSqlCount set, and a new type gets an entity with rtSqlCount left at
                    // 0.
                    for(Map.Entry<String, Integer> entry:nrtSqlCount.entrySet()) {
                        LogStatisticsEntity logStatisticsEntity = logStatisticsEntityMap.get(entry.getKey());
                        if(logStatisticsEntity != null) {
                            logStatisticsEntity.nrtSqlCount = entry.getValue();
                        }else {
                            logStatisticsEntity = new LogStatisticsEntity();
                            logStatisticsEntity.nrtSqlCount = entry.getValue();
                            logStatisticsEntity.type = entry.getKey();
                            logStatisticsEntityMap.put(entry.getKey(), logStatisticsEntity);
                        }
                    }

                    // The table is seeded with these counts only when it has no rows; an existing
                    // table is left untouched.
                    cursor = sqlHelper.queryAll();
                    if (!cursor.moveToFirst()) {
                        sqlHelper.insertBatch(logStatisticsEntityMap);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 上报数据库中的统计数据，每天最多一次。
     */
    private void report() {
        // Queued on the worker thread from the constructor; other processes never report.
        if(!ProcessUtils.isMainProcess(mContext)) {
            return;
        }
        statistisThread.postTask(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    // Compares the stored date with today's date as formatted by
                    // CommonUtils.getDate. A different date, including a missing one, triggers a
                    // report.
                    String lastDate = obtainStringValue(mContext);
                    String currentDate = CommonUtils.getDate(System.currentTimeMillis());
                    android.util.Log.i("LogStatusCacher:", "current date:" + currentDate + " sp date:" + lastDate);
                    // Debug mode skips the once-per-date check, so every start-up reports.
                    if (KiteFly.isDebug || !currentDate.equals(lastDate)) {
                        Map<String, Integer> rtEnterMap = logCacher.queryCountGroupByType(0);
                        Map<String, Integer> nrtReportMap = logCacher.queryCountGroupByType(1);
                        List<Log> mlogs = new ArrayList<>();
                        // Snapshot of every stored row; the type column is UNIQUE, so each row
                        // holds the counters of one log type.
                        cursor = sqlHelper.queryAll();
                        // Live counts taken just before the rows are read; they replace the SQL
                        // counts stored in the table.
                        Map<String, Integer> rtSqlCountMap = logCacher.queryCountGroupByType(0);
                        Map<String, Integer> nrtSqlCountMap = logCacher.queryCountGroupByType(1);

                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                // Column indexes follow the projection order in queryAll: 0 is id,
                                // 1 to 9 are the counters, 10 is the date, 11 the type, 12 netflow
                                // and 13 max delay.
                                int rtEnterCount = cursor.getInt(1);
                                int enterCount = cursor.getInt(2);
                                int reportCount = cursor.getInt(3);
                                int rtReportCount = cursor.getInt(4);
                                int rtSqlCount = cursor.getInt(5);
                                int nrtSqlCount = cursor.getInt(6);
                                int rtBlackListCount = cursor.getInt(7);
                                int nrtBlackListCount = cursor.getInt(8);
                                int deleteCount = cursor.getInt(9);
                                String date = cursor.getString(10);
                                String type = cursor.getString(11);
                                long netflow = cursor.getLong(12);
                                long maxDelay = cursor.getLong(13);


                                if(rtEnterMap.get(type) != null) {
                                    rtEnterMap.get(type).intValue();
                                }
                                if(nrtReportMap.get(type) != null) {
                                    nrtReportMap.get(type).intValue();
                                }

                                // The stored values are replaced; a type missing from the live map
                                // reports 0. For example, a stored rtSqlCount of 7 with a live
                                // count of 12 is sent as 12.
                                rtSqlCount = rtSqlCountMap.get(type) == null ? 0 : rtSqlCountMap.get(type);

                                nrtSqlCount = nrtSqlCountMap.get(type) == null ? 0 : nrtSqlCountMap.get(type);
                                // These keys become the optional fields of the statistics log, so
                                // their exact spelling is what the receiving side sees.
                                Map<String, Object> map = new HashMap<>();
                                map.put("rtEnterCount", rtEnterCount);
                                map.put("enterCount", enterCount);
                                map.put("reportCount", reportCount);
                                map.put("rtReportCount", rtReportCount);
                                map.put("rtBlackListCount", rtBlackListCount);
                                map.put("nrtBlalckListCount", nrtBlackListCount);
                                map.put("logType", type);
                                map.put("date", date);
                                map.put("rtSqlCount", rtSqlCount);
                                map.put("nrtSqlCount", nrtSqlCount);
                                map.put("deleteCount", deleteCount);
                                map.put("netflow", netflow);
                                map.put("maxDelay", maxDelay);
                                // One log per table row, all on tag babel_statistics and channel
                                // met_babel_statistics, each stamped with the current time.
                                Log log = new Log.Builder()
                                    .tag("babel_statistics")
                                    .optional(map)
                                    .ts(System.currentTimeMillis())
                                    .reportChannel("met_babel_statistics").build();
                                mlogs.add(log);
                            } while (cursor.moveToNext());
                            // populateLog groups the built logs by key, and triggerNetOpt is
                            // called once for each key it returns.
                            Map<String, List<Log>> validateLogs = LogConvertor.populateLog(mContext, mlogs);
                            for (Map.Entry<String, List<Log>> entry : validateLogs.entrySet()) {
                                mUploader.triggerNetOpt(entry.getKey());
                            }
                            // The date is saved and the table is cleared only when at least one
                            // row was read. With an empty table nothing is saved, so the next
                            // start-up checks again.
                            configStringValue(mContext, KEY_DATE, currentDate);
                            sqlHelper.clear();
                        }
                    } else {
                        android.util.Log.i("LogStatusCacher:", "need report:false");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 统计数据信息
     */
    public static void updateData() {
        // Flushes every pending in-memory entry to the table through updateAll on the instance
        // created by init.
        self.updateAll();
    }

    /**
     * 测试方法，打印数据库表中的内容
     */
    public static void displayDB() {
        // Prints the log store's row count and every row of the statistics table through Logw on
        // the worker thread.
        self.displayDBInner();
    }

    private void displayDBInner() {
        statistisThread.postTask(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    cursor = sqlHelper.queryAll();
                    // Prints the total row count of the log store before the per-type rows.
                    Logw.i("LogStatusCacher", "log db:" + logCacher.calculateDBCount().get());
                    if (cursor.moveToFirst()) {
                        do {
                            // Uses the same column layout as report and copies each column into a
                            // LogStatisticsEntity only so that its toString can be printed.
                            int rtEnterCount = cursor.getInt(1);
                            int enterCount = cursor.getInt(2);
                            int reportCount = cursor.getInt(3);
                            int rtReportCount = cursor.getInt(4);
                            int rtSqlCount = cursor.getInt(5);
                            int nrtSqlCount = cursor.getInt(6);
                            int rtBlackListCount = cursor.getInt(7);
                            int nrtBlackListCount = cursor.getInt(8);
                            int deleteCount = cursor.getInt(9);
                            String date = cursor.getString(10);
                            String type = cursor.getString(11);
                            long netflow = cursor.getLong(12);
                            long maxDelay = cursor.getLong(13);
                            LogStatisticsEntity entity = new LogStatisticsEntity();
                            entity.rtEntercount = rtEnterCount;
                            entity.enterCount = enterCount;
                            entity.reportCount = reportCount;
                            entity.rtReportCount = rtReportCount;
                            entity.rtSqlCount = rtSqlCount;
                            entity.nrtSqlCount = nrtSqlCount;
                            entity.rtBlackListCount = rtBlackListCount;
                            entity.nrtBlackListCount = nrtBlackListCount;
                            entity.deleteCount = deleteCount;
                            entity.date = date;
                            entity.type = type;
                            entity.netflow = netflow;
                            entity.maxDelay = maxDelay;
                            Logw.i("LogStatusCacher", entity.toString());
                        } while (cursor.moveToNext());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds one in-memory counter to its column in the table row for rType. kind is the column
     * index in the queryByType projection. On a successful write, that counter in memory is
     * zeroed.
     */
    private void updateCount(int kind, String rType) {
        final int flag = kind;
        final String type = rType;
        // The isInit check matters because increment tasks can still be queued while init is
        // running.
        if (!isInit || !ProcessUtils.isMainProcess(mContext)) {
            return;
        }
        if (logCacher == null) {
            return;
        }
        statistisThread.postTask(new Runnable() {
            @Override
            public void run() {
                // Holding the map lock while reading the delta and zeroing it stops an increment
                // from landing between the read and the reset and being lost.
                synchronized (concurrentHashMap) {
                    Cursor cursor = null;
                    try {
                        ContentValues values = new ContentValues();
                        cursor = sqlHelper.queryByType(type);
                        // No row for this type means the values are inserted as a new row;
                        // otherwise the existing row is updated.
                        boolean firstData = cursor.moveToFirst();
                        LogStatisticsEntity entity = concurrentHashMap.get(type);

                        // flag即统计表中对应列的序号
                        switch (flag) {
                            // Each case adds the stored column value to the in-memory delta. For
                            // example, a stored enter_count of 40 plus an enterCount of 50 writes
                            // 90 when kind is 2.
                            case 1:
                                int value = cursor != null && firstData ? cursor.getInt(1) : 0;
                                values.put(SQLHelper.KEY_RT_ENTER_COUNT, value + (entity != null ? entity.rtEntercount : 0));
                                break;
                            case 2:
                                int value1 = cursor != null && firstData ? cursor.getInt(2) : 0;
                                values.put(SQLHelper.KEY_ENTER_COUNT, value1 + (entity != null ? entity.enterCount : 0));
                                break;
                            case 3:
                                int value2 = cursor != null && firstData ? cursor.getInt(3) : 0;
                                values.put(SQLHelper.KEY_REPORT_COUNT, value2 + (entity != null ? entity.reportCount : 0));
                                break;
                            case 4:
                                int value3 = cursor != null && firstData ? cursor.getInt(4) : 0;
                                values.put(SQLHelper.KEY_RT_REPORT_COUNT, value3 + (entity != null ? entity.rtReportCount : 0));
                                break;
                            case 7:
                                int value4 = cursor != null && firstData ? cursor.getInt(7) : 0;
                                values.put(SQLHelper.KEY_RT_BLACK_LIST, value4 + (entity != null ? entity.rtBlackListCount : 0));
                                break;
                            case 8:
                                int value5 = cursor != null && firstData ? cursor.getInt(8) : 0;
                                values.put(SQLHelper.KEY_NRT_BLACK_LIST, value5 + (entity != null ? entity.nrtBlackListCount : 0));
                                break;
                            case 9:
                                int value6 = cursor != null && firstData ? cursor.getInt(9) : 0;
                                values.put(SQLHelper.KEY_DELETE_COUNT, value6 + (entity != null ? entity.deleteCount : 0));
                                break;
                            case 12:
                                // netflow is a long column, so it is read with getLong; a type
                                // with no row starts from 0.
                                long netflow = cursor != null && firstData ? cursor.getLong(12) : 0;
                                values.put(SQLHelper.KEY_NETFLOW, netflow + (entity != null ? entity.netflow : 0));
                                break;
                            case 13:
                                // Max delay is a maximum, not a sum. The column is written only
                                // when the in-memory value is at least the stored one; otherwise
                                // values lacks this key and the column keeps its value.
                                long maxDelay1 = cursor != null && firstData ? cursor.getLong(13) : 0;
                                long maxDelay2 = entity == null ? 0 : entity.maxDelay;
                                if(maxDelay1 <= maxDelay2) {
                                    values.put(SQLHelper.KEY_MAX_DELAY, maxDelay2);
                                }
                                break;
                        }
                        // Type and today's date are written on every flush, so the row's date is
                        // the date of its most recent change.
                        values.put(SQLHelper.KEY_TYPE, type);
                        values.put(SQLHelper.KEY_DATE, CommonUtils.getDate(System.currentTimeMillis()));
                        System.out.println("map;" + concurrentHashMap);
                        // The UNIQUE type column keeps one row per type; the update matches on
                        // type.
                        boolean ret = !firstData ? sqlHelper.insert(values) : sqlHelper.update(values, SQLHelper.KEY_TYPE + "=?", new String[]{type});
                        if(ret) {
                            // Only the field for this kind is zeroed; other pending counters of
                            // the entity stay in memory. On a failed write the delta stays, so it
                            // is added again at the next flush.
                            resetLogStatistcs(flag, entity);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * Zeroes the one field of the entity that matches kind, using the same numbering as
     * updateCount. Any other kind leaves the entity unchanged. For the kinds listed, entity must
     * be non-null.
     */
    public void resetLogStatistcs(int kind, LogStatisticsEntity entity) {
        switch (kind) {
            case 1:
                entity.rtEntercount = 0;
                break;
            case 2:
                entity.enterCount = 0;

                break;
            case 3:
                entity.reportCount = 0;

                break;
            case 4:
                entity.rtReportCount = 0;

                break;
            case 7:
                entity.rtBlackListCount = 0;

                break;
            case 8:
                entity.nrtBlackListCount = 0;

                break;
            case 9:
                entity.deleteCount = 0;

                break;
            case 12:
                entity.netflow = 0;

                break;
            case 13:
                entity.maxDelay = 0;

                break;
        }

    }


    /**
     * Writes every pending entry to the table without waiting for thresholds. The iteration and
     * the writes happen inside one task while the map lock is held.
     */
    private void updateAll() {
        if (!isInit || !ProcessUtils.isMainProcess(mContext)) {
            return;
        }
        statistisThread.postTask(new Runnable() {
            @Override
            public void run() {
                synchronized (concurrentHashMap) {
                    // ConcurrentHashMap iterators allow the remove done in updateAllInner while
                    // the loop is still running.
                    for (Iterator it = concurrentHashMap.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) it.next();
                        final String type = (String) entry.getKey();
                        updateAllInner(type);
                    }
                }

            }

        });
    }

    /**
     * Runs on the worker thread inside updateAll's task, which already holds the map lock. It adds
     * every in-memory counter of rType to its row, then drops the entry from the map on success.
     */
    private void updateAllInner(String rType) {
        final String type = rType;
        ContentValues values = new ContentValues();
        Cursor cursor = sqlHelper.queryByType(type);
        try {
            boolean firstData = cursor.moveToFirst();
            LogStatisticsEntity entity = self.concurrentHashMap.get(type);
            // The rt and nrt SQL count columns are not touched here; only the event counters,
            // netflow and max delay are merged.
            if (entity != null) {
                int rtEntercount = firstData ? cursor.getInt(1) : 0;
                int enterCount = firstData ? cursor.getInt(2) : 0;
                int reportCount = firstData ? cursor.getInt(3) : 0;
                int rtReportCount = firstData ? cursor.getInt(4) : 0;
                int rtBlacklistCount = firstData ? cursor.getInt(7) : 0;
                int nrtBlacklistCount = firstData ? cursor.getInt(8) : 0;
                int deleteCount = firstData ? cursor.getInt(9) : 0;
                long netflow = firstData ? cursor.getLong(12) : 0;
                long maxDelay = firstData ? cursor.getLong(13) : 0;
                values.put(SQLHelper.KEY_RT_ENTER_COUNT, rtEntercount + entity.rtEntercount);
                values.put(SQLHelper.KEY_ENTER_COUNT, enterCount + entity.enterCount);
                values.put(SQLHelper.KEY_REPORT_COUNT, reportCount + entity.reportCount);
                values.put(SQLHelper.KEY_RT_REPORT_COUNT, rtReportCount + entity.rtReportCount);
                values.put(SQLHelper.KEY_RT_BLACK_LIST, rtBlacklistCount + entity.rtBlackListCount);
                values.put(SQLHelper.KEY_NRT_BLACK_LIST, nrtBlacklistCount + entity.nrtBlackListCount);
                values.put(SQLHelper.KEY_DELETE_COUNT, deleteCount + entity.deleteCount);
                values.put(SQLHelper.KEY_DATE, CommonUtils.getDate(System.currentTimeMillis()));
                values.put(SQLHelper.KEY_TYPE, type);
                values.put(SQLHelper.KEY_NETFLOW, entity.netflow + netflow);
                // Same rule as kind 13 in updateCount: the stored max delay is replaced only by a
                // larger in-memory value. For example, stored 800 and in-memory 1200 writes 1200.
                if(maxDelay < entity.maxDelay) {
                    values.put(SQLHelper.KEY_MAX_DELAY, entity.maxDelay);
                }

            }
            // On success the whole entry is removed rather than zeroed, so the next increment for
            // this type creates a new entity.
            boolean success = !firstData ? sqlHelper.insert(values) : sqlHelper.update(values, SQLHelper.KEY_TYPE + "=?", new String[]{type});
            if(success) {
                concurrentHashMap.remove(type);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 统计进入的日志条数，code为0时同时计入实时日志条数
     */
    public static void incrementApiCount(int code, int kind, String logType) {
        // Calls made before init finishes are dropped.
        if (isInit) {
            self.incrementApiCountInner(code, kind, logType);
        }
    }

    /**
     * Same pattern as incrementApiCount for reported logs: code 0 also counts toward the real-time
     * report counter.
     */
    public static void incrementReportCount(int code, int kind, String logType) {
        if (isInit) {
            self.incrementReportCountInner(code, kind, logType);

        }
    }

    /**
     * Counts logs blocked by the black list; calls made before init finishes are dropped.
     */
    public static void incrementBlackListCount(int code, int kind, String logType) {
        if (isInit) {
            self.incrementBlackListCountInner(code, kind, logType);

        }
    }

    /**
     * Counts deleted logs for a type; calls made before init finishes are dropped.
     */
    public static void incrementDeleteCount(int kind, String logType){
        if (isInit) {
            self.incrementDeleteCountInner(kind, logType);
        }
    }

    /**
     * Adds bytes of network traffic for a type; calls made before init finishes are dropped.
     */
    public static void increaseNetflow(long netflow, String logType) {
        if(isInit) {
            self.increaseNetflowInnner(netflow, logType);
        }
    }

    /**
     * Records a delay for a type and keeps only the largest one seen; calls made before init
     * finishes are dropped.
     */
    public static void updateMaxDelay(long delay, String logType) {
        if(isInit) {
            self.updateMaxDelayInner(delay, logType);
        }
    }

    /**
     * Same as the three-argument form with no extra parameters.
     */
    public static void recordErrorInfo(int errorCode, String errorMsg) {
        if(isInit) {
            recordErrorInfo(errorCode, errorMsg, null);
        }
    }

    /**
     * Writes the error as JSON to the network log. It does nothing before init.
     */
    public static void recordErrorInfo(int errorCode, String errorMsg, Map<String, Object> params) {
        if(isInit) {
            self.recordErrorInfoInner(errorCode, errorMsg, params);
        }

    }

    /**
     * Work is posted to the worker thread and runs only in the main process, matching the writers
     * that later flush these counters.
     */
    private void incrementApiCountInner(int code, int count, String logType) {
        final int status = code;
        final int number = count;
        final String reportType = logType;
        if (ProcessUtils.isMainProcess(mContext)) {
            statistisThread.postTask(new Runnable() {
                @Override
                public void run() {
                    LogStatisticsEntity entity = null;
                    try {
                        synchronized (concurrentHashMap) {
                            // Case 0 has no break, so it adds number to rtEntercount and then
                            // falls into case 1, which adds it to enterCount as well. For example,
                            // code 0 with count 3 adds 3 to both. A code other than 0 or 1 changes
                            // nothing and leaves entity null.
                            switch (status) {
                                case 0:
                                    LogStatisticsEntity entity1 = concurrentHashMap.get(reportType);
                                    if (entity1 != null) {
                                        entity1.rtEntercount += number;
                                    } else {
                                        LogStatisticsEntity entity2 = new LogStatisticsEntity();
                                        entity2.type = reportType;
                                        entity2.rtEntercount += number;
                                        concurrentHashMap.put(reportType, entity2);
                                    }
                                case 1:
                                    entity = concurrentHashMap.get(reportType);
                                    if (entity != null) {
                                        entity.enterCount += number;

                                    } else {
                                        entity = new LogStatisticsEntity();
                                        entity.type = reportType;
                                        entity.enterCount += number;
                                        concurrentHashMap.put(reportType, entity);
                                    }
                                    break;
                            }
                        }
                        if (entity != null) {
                            Logw.i("LogStatusCacher", "incrementApiCountInner 内存中的值 " + entity.toString());
                        }
                        // Both columns are flushed once enterCount reaches 50, through two
                        // separate updateCount tasks posted after this one. Each of those tasks
                        // zeroes only its own field.
                        if (entity != null && entity.enterCount >= LIMIT_COUNT) {
                            updateCount(1, reportType);
                            updateCount(2, reportType);

                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }


            });
        }

    }

    /**
     * Same structure as incrementApiCountInner: code 0 adds to rtReportCount and falls through to
     * add to reportCount, and code 1 adds only to reportCount.
     */
    private void incrementReportCountInner(int code, int count, String logType) {
        final int status = code;
        final int number = count;
        final String type = logType;
        if (ProcessUtils.isMainProcess(mContext)) {
            statistisThread.postTask(new Runnable() {
                @Override
                public void run() {
                    LogStatisticsEntity entity = null;
                    try {
                        synchronized (concurrentHashMap) {
                            switch (status) {
                                case 0:
                                    LogStatisticsEntity entity1 = concurrentHashMap.get(type);
                                    if (entity1 != null) {
                                        entity1.rtReportCount += number;
                                    } else {
                                        LogStatisticsEntity entity2 = new LogStatisticsEntity();
                                        entity2.type = type;
                                        entity2.rtReportCount += number;
                                        concurrentHashMap.put(type, entity2);
                                    }
                                case 1:
                                    entity = concurrentHashMap.get(type);
                                    if (entity != null) {
                                        entity.reportCount += number;

                                    } else {
                                        entity = new LogStatisticsEntity();
                                        entity.type = type;
                                        entity.reportCount += number;
                                        concurrentHashMap.put(type, entity);
                                    }
                                    break;
                            }
                        }
                        if (entity != null) {
                            Logw.i("LogStatusCacher", "incrementReportCountInner 内存中的值" + entity.toString());
                        }
                        // The threshold is checked on reportCount only; columns 4 and 3 are then
                        // flushed by two separate tasks.
                        if (entity != null && entity.reportCount >= LIMIT_COUNT) {
                            updateCount(4, type);
                            updateCount(3, type);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }


            });
        }

    }

    /**
     * Code 0 adds number to both black-list counters, through the fall-through into case 1; code 1
     * adds only to the nrt counter.
     */
    private void incrementBlackListCountInner(int code, int count, String logType) {
        final int status = code;
        final int number = count;
        final String type = logType;
        if (ProcessUtils.isMainProcess(mContext)) {
            statistisThread.postTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogStatisticsEntity entity = null;
                        synchronized (concurrentHashMap) {
                            entity = concurrentHashMap.get(type);
                            switch (status) {
                                case 0:
                                    LogStatisticsEntity entity1 = concurrentHashMap.get(type);
                                    if (entity1 != null) {
                                        entity1.rtBlackListCount += number;
                                    } else {
                                        LogStatisticsEntity entity2 = new LogStatisticsEntity();
                                        entity2.type = type;
                                        entity2.rtBlackListCount += number;
                                        concurrentHashMap.put(type, entity2);
                                    }
                                case 1:
                                    entity = concurrentHashMap.get(type);
                                    if (entity != null) {
                                        entity.nrtBlackListCount += number;

                                    } else {
                                        entity = new LogStatisticsEntity();
                                        entity.type = type;
                                        entity.nrtBlackListCount += number;
                                        concurrentHashMap.put(type, entity);
                                    }
                                    break;
                            }
                        }
                        if (entity != null) {
                            Logw.i("LogStatusCacher", "incrementReportCountInner 内存中的值" + entity.toString());
                        }
                        // The threshold uses the sum of both counters but flushes only one column,
                        // chosen by status. For example, rt 20 and nrt 30 give a sum of 50: code 0
                        // flushes column 7 and zeroes rtBlackListCount, and code 1 flushes column
                        // 8 instead.
                        if (entity != null) {
                            int sum = entity.rtBlackListCount + entity.nrtBlackListCount;
                            if (sum >= LIMIT_COUNT) {
                                if(status == 0) {
                                    updateCount(7, type);
                                }else {
                                    updateCount(8, type);
                                }
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * The code parameter is the number of deleted logs added to deleteCount.
     */
    private void incrementDeleteCountInner(int code, final String reportType) {
        final int count = code;
        final String type = reportType;
        if (ProcessUtils.isMainProcess(mContext)) {
            statistisThread.postTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogStatisticsEntity entity = null;
                        synchronized(concurrentHashMap) {
                            LogStatisticsEntity entity1 = concurrentHashMap.get(type);
                            entity = concurrentHashMap.get(type);
                            if(entity != null) {
                                entity.deleteCount += count;

                            } else {
                                entity = new LogStatisticsEntity();
                                entity.type = type;
                                entity.deleteCount += count;
                                concurrentHashMap.put(type, entity);
                            }

                        }
                        if(entity != null) {
                            Logw.i("LogStatusCacher", "incrementDeleteCountInner 内存中的值" + entity.toString());
                        }
                        // Flushes column 9 once ten or more deletions are pending for the type.
                        if(entity != null && entity.deleteCount >= DELETE_LIMIT_COUNT) {
                            updateCount(9, reportType);
                        }

                    }catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }

    /**
     * Adds to the type's pending traffic total. Unlike the counters above, this task has no try
     * block.
     */
    private void increaseNetflowInnner(long netflow, String logType) {
        final String type = logType;
        final long flow = netflow;
        if (ProcessUtils.isMainProcess(mContext)) {
            statistisThread.postTask(new Runnable() {
                @Override
                public void run() {
                    LogStatisticsEntity entity = null;
                        synchronized (concurrentHashMap) {
                            LogStatisticsEntity entity1 = concurrentHashMap.get(type);
                            entity = concurrentHashMap.get(type);
                            if(entity != null) {
                                entity.netflow += flow;

                            } else {
                                entity = new LogStatisticsEntity();
                                entity.type = type;
                                entity.netflow += flow;
                                concurrentHashMap.put(type, entity);

                            }
                        }
                    Logw.i("LogStatusCacher", "incrementNetflowInner 内存中的值" + entity.toString());
                    // Example: pending 300 plus a new 250 gives 550, which is at least 512, so
                    // column 12 is flushed and netflow is reset to 0.
                    if(entity != null && entity.netflow >= NETFLOW_LIMIT) {
                        updateCount(12, type);
                    }
                }
            });
        }

    }

    /**
     * Keeps the largest delay seen in memory; a smaller delay leaves the stored value unchanged.
     */
    private void updateMaxDelayInner(long delay, String logType){
        final String type = logType;
        final long currentDelay = delay;
        if (ProcessUtils.isMainProcess(mContext)) {
            statistisThread.postTask(new Runnable() {
                @Override
                public void run() {
                    LogStatisticsEntity entity = null;
                    synchronized (concurrentHashMap) {
                        LogStatisticsEntity entity1 = concurrentHashMap.get(type);
                        entity = concurrentHashMap.get(type);
                        if(entity != null) {
                            entity.maxDelay = currentDelay > entity.maxDelay ? currentDelay: entity.maxDelay;

                        } else {
                            entity = new LogStatisticsEntity();
                            entity.type = type;
                            entity.maxDelay = currentDelay;
                            concurrentHashMap.put(type, entity);
                        }
                    }
                    Logw.i("LogStatusCacher", "incrementMaxDelayInner 内存中的值" + entity.toString());
                    // Column 13 is flushed when this entity's pending rtReportCount is at least
                    // 50, not when the delay itself changes.
                    if(entity != null && entity.rtReportCount >= LIMIT_COUNT) {
                        updateCount(13, type);
                    }
                }
            });
        }
    }

    /**
     * Builds a JSON object with errorCode and msg, then copies in every params entry.
     * JSONObject.put replaces existing values, so a params key named errorCode or msg overrides
     * those fields. The result goes to Logw and to Logan.w with type 3, and any failure is only
     * printed.
     */
    private void recordErrorInfoInner(int errorCode, String errorMsg, Map<String, Object> params) {
        try {
            JSONObject errorInfo = new JSONObject();
            errorInfo.put("errorCode", errorCode);
            errorInfo.put("msg", errorMsg);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    errorInfo.put(entry.getKey(), entry.getValue());
                }
            }
            Logw.i("LogStatusCacheErorr", errorInfo.toString());
            Logan.w(errorInfo.toString(), 3);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the statistics database: one table with one row per log type. Every call is serialized
     * on lock, but the returned cursors are read after the lock has been released.
     */
    static class SQLHelper {
        private static final String KEY_RT_ENTER_COUNT = "rt_enter_count";
        private static final String KEY_ENTER_COUNT = "enter_count";
        private static final String KEY_REPORT_COUNT = "report_count";
        private static final String KEY_RT_REPORT_COUNT = "rt_report_count";
        private static final String KEY_RT_SQL_COUNT = "rt_sql_count";
        private static final String KEY_NRT_SQL_COUNT = "nrt_sql_count";
        private static final String KEY_RT_BLACK_LIST = "rt_black_list_count";
        private static final String KEY_NRT_BLACK_LIST = "nrt_black_list_count";
        private static final String KEY_DELETE_COUNT = "delete_count";
        private static final String KEY_DATE = "date";
        private static final String KEY_TYPE = "type";
        private static final String KEY_NETFLOW = "netflow";
        private static final String KEY_MAX_DELAY = "max_delay";
        private static final String KEY_ID = "id";
        private static final String DATABASE_NAME = "kitefly_statistis.db";
        private static final String TABLE_LOG_STATISTIS = "log_index";
        private static final int DATABASE_VERSION = 2;
        private SQLiteOpenHelper mDB;
        private byte[] lock = new byte[0];

        public SQLHelper(Context context) {
            // Database version 2; opening a file created by another version runs onUpgrade.
            mDB = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTable(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    dropTable(db);
                    onCreate(db);
                }

                private void createTable(SQLiteDatabase db) {
                    StringBuilder mainBuilder = new StringBuilder();
                    // Builds the 14-column table in the order that queryAll and queryByType
                    // project, with the type column UNIQUE so each type has at most one row.
                    mainBuilder.append("CREATE TABLE ").append(TABLE_LOG_STATISTIS).append("(").append(KEY_ID)
                            .append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append(KEY_RT_ENTER_COUNT).append(" INT")
                            .append(",").append(KEY_ENTER_COUNT).append(" INT").append(",").append(KEY_REPORT_COUNT)
                            .append(" INT").append(",").append(KEY_RT_REPORT_COUNT).append(" INT").append(",")
                            .append(KEY_RT_SQL_COUNT).append(" INT").append(",").append(KEY_NRT_SQL_COUNT)
                            .append(" INT").append(",").append(KEY_RT_BLACK_LIST).append(" INT").append(",")
                            .append(KEY_NRT_BLACK_LIST).append(" INT").append(",").append(KEY_DELETE_COUNT)
                            .append(" INT").append(",").append(KEY_DATE).append(" TEXT").append(",")
                            .append(KEY_TYPE).append(" TEXT UNIQUE").append(",").append(KEY_NETFLOW)
                            .append(" INT").append(",").append(KEY_MAX_DELAY).append(" INT").append(")");
                    Logw.i("FLY_DEBUG", "create table sql:" + mainBuilder.toString());
                    db.execSQL(mainBuilder.toString());
                }

                private void dropTable(SQLiteDatabase db) {
                    StringBuilder mainBuilder = new StringBuilder();
                    mainBuilder.append("DROP TABLE IF EXISTS ").append(TABLE_LOG_STATISTIS);
                    db.execSQL(mainBuilder.toString());
                }

            };
        }

        /**
         * Returns true only when SQLite returns a row id. A failed open, or an insert that hits
         * the UNIQUE type constraint, gives false.
         */
        public boolean insert(ContentValues values) {
            boolean ret = false;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    if (db != null) {
                        long rowId = db.insert(TABLE_LOG_STATISTIS, null, values);
                        ret = rowId != -1;
                    }
                } catch (Exception e) {
                    Logw.e("FLY_DEBUG", "SQLHelper statistis insert", e);
                    return ret;
                }
            }
            return ret;
        }

        /**
         * Returns true whenever no exception is thrown, including when no row matched the
         * selection.
         */
        public boolean update(ContentValues values, String selection, String[] args) {
            boolean ret = false;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    db.update(TABLE_LOG_STATISTIS, values, selection, args);
                } catch (Exception e) {
                    Logw.e("FLY_DEBUG", "SQLHelper statistis update", e);
                    return ret;
                }
                ret = true;
            }
            return ret;
        }

        /**
         * Deletes every row and returns how many were removed; it returns 0 on failure.
         */
        public int clear() {
            int ret = 0;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    ret = db.delete(TABLE_LOG_STATISTIS, null, null);
                } catch (Exception e) {
                    Logw.e("FLY_DEBUG", "SQLHelper statistis update", e);
                }
            }
            return ret;
        }

        /**
         * Returns every row with the column order the callers index by, or null if opening or
         * querying the database fails.
         */
        public Cursor queryAll() {
            Cursor cursor = null;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getReadableDatabase();
                    if (db != null) {
                        cursor = db.query(TABLE_LOG_STATISTIS, new String[]{KEY_ID, KEY_RT_ENTER_COUNT, KEY_ENTER_COUNT, KEY_REPORT_COUNT,
                                KEY_RT_REPORT_COUNT, KEY_RT_SQL_COUNT, KEY_NRT_SQL_COUNT, KEY_RT_BLACK_LIST, KEY_NRT_BLACK_LIST, KEY_DELETE_COUNT, KEY_DATE, KEY_TYPE, KEY_NETFLOW, KEY_MAX_DELAY},
                                null, null, null, null, null, null);
                    }
                } catch (Exception e) {
                    Logw.e("FLY_DEBUG", "SQLHelper queryAll", e);
                }
            }
            return cursor;
        }

        /**
         * Inserts one row per map entry inside a single transaction, with the statement compiled
         * once and rebound for each row. It returns true when no exception is thrown.
         */
        public boolean insertBatch(Map<String, LogStatisticsEntity> logStatisticsEntityMap) {
            boolean ret = false;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    StringBuilder builder = new StringBuilder();
                    builder.append("insert into ").append(TABLE_LOG_STATISTIS).append("(").append(KEY_RT_ENTER_COUNT)
                            .append(",").append(KEY_ENTER_COUNT).append(",").append(KEY_REPORT_COUNT).append(",").append(KEY_RT_REPORT_COUNT)
                            .append(",").append(KEY_RT_SQL_COUNT).append(",").append(KEY_NRT_SQL_COUNT).append(",").append(KEY_RT_BLACK_LIST)
                            .append(",").append(KEY_NRT_BLACK_LIST).append(",").append(KEY_DELETE_COUNT)
                            .append(",").append(KEY_DATE).append(",").append(KEY_TYPE)
                            .append(",").append(KEY_NETFLOW).append(",").append(KEY_MAX_DELAY).append(")")
                            .append("values(?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    SQLiteStatement stmt = db.compileStatement(builder.toString());
                    db.beginTransaction();
                    for(Map.Entry<String, LogStatisticsEntity> entry: logStatisticsEntityMap.entrySet()) {
                        // The event counters and black-list counts start at 0; only the SQL
                        // counts, delete count, netflow and max delay come from the entity, and
                        // the type comes from the map key.
                        stmt.bindLong(1, 0);
                        stmt.bindLong(2, 0);
                        stmt.bindLong(3, 0);
                        stmt.bindLong(4, 0);
                        stmt.bindLong(5, entry.getValue().rtSqlCount);
                        stmt.bindLong(6, entry.getValue().nrtSqlCount);
                        stmt.bindLong(7, 0);
                        stmt.bindLong(8, 0);
                        stmt.bindLong(9, entry.getValue().deleteCount);
                        // Every row gets today's date in the format that report compares against.
                        stmt.bindString(10, CommonUtils.getDate(System.currentTimeMillis()));
                        stmt.bindString(11, entry.getKey());
                        stmt.bindLong(12, entry.getValue().netflow);
                        stmt.bindLong(13, entry.getValue().maxDelay);
                        stmt.executeInsert();
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }catch (Exception e) {
                    Logw.e("FLY_DEBUG", "SQLHelper statistis insertBatch", e);
                    return ret;
                }
                ret = true;
            }

            return ret;
        }


        /**
         * Returns the single row for one type, using the same projection as queryAll, or null on
         * failure. An empty cursor means the type has no row yet.
         */
        public Cursor queryByType(String type) {
            Cursor cursor = null;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getReadableDatabase();
                    if(db != null){
                        cursor = db.query(TABLE_LOG_STATISTIS, new String[]{KEY_ID, KEY_RT_ENTER_COUNT, KEY_ENTER_COUNT, KEY_REPORT_COUNT,
                                KEY_RT_REPORT_COUNT, KEY_RT_SQL_COUNT, KEY_NRT_SQL_COUNT, KEY_RT_BLACK_LIST, KEY_NRT_BLACK_LIST, KEY_DELETE_COUNT, KEY_DATE, KEY_TYPE, KEY_NETFLOW, KEY_MAX_DELAY},
                                KEY_TYPE + "=?", new String[]{type}, null, null, null, null);
                    }
                }catch (Exception e) {
                    Logw.e("FLY_DEBUG", "SQLHelper queryAll", e);
                }
            }
            return cursor;
        }
    }

}
