/*
 * Keeps step markers for the heap-dump flow in a CIPStorageCenter store named "tailor_debug",
 * where they persist if the process dies. On a later init in the main process, they are reported
 * if an out-of-memory flag was stored. Tailor calls updateTailorCIPS at each step, but values are
 * written only after init has opened the store. The report gathers every marker into one Babel log
 * and then clears the store.
 */
package com.meituan.android.common.metricx.tailor;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.sankuai.common.utils.ProcessUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class TailorDebugger {

    /**
     * Double-checked locking; volatile makes a fully built instance visible to threads that skip
     * the lock.
     */
    public static volatile TailorDebugger sInstance = null;
    public CIPStorageCenter tailorStorage;
    /**
     * Static gate checked by both update methods; it turns true only after the store is opened and
     * any report has been sent.
     */
    public static volatile boolean isInit = false;

    public final static String HPROF_PATH = "hprofPath";

    public final static String TAILOR_DUMP_HPROF_DATA_ENABLE = "tailor_dumpHprofData_enable";

    public final static String TAILOR_START = "tailor_start";
    public final static String UPLOAD_ZIPS = "uploadZips";

    public final static String SOLOAD_BEGIN = "soLoad_begin";

    public final static String IS_SOLOADED = "is_soLoaded";

    public final static String DUMP_HPROF_DATA_OPEN_BEGIN = "dumpHprofData_OpenBegin";

    public final static String DUMP_HPROF_DATA_OPEN_END = "dumpHprofData_OpenEnd";

    public final static String DUMP_HPROF_DATA_CLOSE_BEGIN = "dumpHprofData_CloseBegin";

    public final static String DUMP_HPROF_DATA_CLOSE_END = "dumpHprofData_CloseEnd";

    public final static String IS_OUT_OF_MEMO_RY_ERROR = "isOutOfMemoryError";
    /**
     * Collects every upload step in this process, and the whole set is rewritten on each step. The
     * count prefix keeps repeated messages distinct and ordered, e.g. the first step of a fresh
     * instance is "1-start_tailor_file.exists: true".
     */
    public final Set<String> upLoadStepSet = new HashSet<>();
    public int upLoadStepCount = 1;

    public static TailorDebugger getInstance() {
        if (sInstance == null) { // 减少锁获取次数
            synchronized (TailorDebugger.class) {
                if (sInstance == null) {
                    sInstance = new TailorDebugger();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        tailorStorage = CIPStorageCenter.instance(context, "tailor_debug", 2);
        if (ProcessUtils.isMainProcess(context)) {  // 检查是否在主进程
            reportTailorInMain();  // 只在主进程上报一次
        }
        isInit = true;
    }

    private void reportTailorInMain() {
        // Reports only when the stored flag is true. Otherwise the markers from the earlier run
        // are left in place.
        boolean isOutOfMemoryError = tailorStorage.getBoolean(IS_OUT_OF_MEMO_RY_ERROR, false);
        if (isOutOfMemoryError) {
            LinkedHashMap<String, Object> logMap = new LinkedHashMap<>();

            logMap.put(TAILOR_START, tailorStorage.getBoolean(TAILOR_START, false));
            logMap.put(UPLOAD_ZIPS, tailorStorage.getStringSet(UPLOAD_ZIPS, new HashSet<String>()));
            logMap.put(TAILOR_DUMP_HPROF_DATA_ENABLE, tailorStorage.getBoolean(TAILOR_DUMP_HPROF_DATA_ENABLE, false));
            //开始加载
            logMap.put(SOLOAD_BEGIN, tailorStorage.getBoolean(SOLOAD_BEGIN, false));
            //加载结果
            logMap.put(IS_SOLOADED, tailorStorage.getBoolean(IS_SOLOADED, false));
            //open前
            logMap.put(DUMP_HPROF_DATA_OPEN_BEGIN, tailorStorage.getBoolean(DUMP_HPROF_DATA_OPEN_BEGIN, false));
            //open后
            logMap.put(DUMP_HPROF_DATA_OPEN_END, tailorStorage.getBoolean(DUMP_HPROF_DATA_OPEN_END, false));
            //close前
            logMap.put(DUMP_HPROF_DATA_CLOSE_BEGIN, tailorStorage.getBoolean(DUMP_HPROF_DATA_CLOSE_BEGIN, false));
            //close后
            logMap.put(DUMP_HPROF_DATA_CLOSE_END, tailorStorage.getBoolean(DUMP_HPROF_DATA_CLOSE_END, false));
            // 已经生成的dump文件的路径
            logMap.put(HPROF_PATH, tailorStorage.getString(HPROF_PATH, "null"));

            // A LinkedHashMap keeps the markers in the order of the flow, from start through close
            // end.
            Babel.log(new Log.Builder("")
                    .tag("tailor_debug")
                    .generalChannelStatus(true)
                    .optional(logMap).build());
            // Clearing resets every marker, so the same report is not sent twice and the next run
            // starts from unset values.
            tailorStorage.clear();
        }
    }

    public void updateTailorCIPS(String key,String content) {
        // Before init, tailorStorage is null, so the early return avoids dereferencing it; markers
        // sent that early are lost.
        if(!isInit){
            return;
        }
        if (UPLOAD_ZIPS.equals(key)) {
            upLoadStepSet.add(upLoadStepCount +"-"+ content);
            upLoadStepCount++;
            tailorStorage.setStringSet(key, upLoadStepSet);
        } else {
            tailorStorage.setString(key, content);
        }
    }

    public void updateTailorCIPS(String key, boolean value) {
        if(!isInit){
            return;
        }
        // Boolean markers overwrite their previous value, so only the last state of each step is
        // kept.
        tailorStorage.setBoolean(key, value);
    }
}
