/*
 * Connects the Logan library's upload notifications to the app log, once per process and only in
 * the main process. The constructor fills a table from upload status codes to messages: 200 and
 * 401–407 for upload outcomes, -101 to -105 for push-retrieval and file-upload results. The status
 * listener looks codes up in that table before logging; the upload callback logs a formatted date
 * with its type.
 */
package com.priratia.xgfe.android.kmall.appinit;

import android.annotation.SuppressLint;

import com.dianping.networklog.Logan;
import com.sankuai.common.utils.ProcessUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于初始化Logan
 */
public final class LoganModule {

    /**
     * The annotation silences Android lint's advice to use SparseArray for Integer keys; the map
     * is written only in the constructor and only read afterwards.
     */
    @SuppressLint("UseSparseArrays")
    public Map<Integer, String> uploadStatusMessages;
    /**
     * Stays false until init registers the listeners, so listeners are added at most once.
     */
    public AtomicBoolean uploadInitialized;

    private static final class Holder {
        public static final LoganModule INSTANCE = new LoganModule();

        public static LoganModule getInstance() {
            return INSTANCE;
        }
    }

    public static LoganModule getInstance() {
        return Holder.getInstance();
    }

    private LoganModule() {
        uploadStatusMessages = new HashMap<>();
        uploadInitialized = new AtomicBoolean(false);

        uploadStatusMessages.put(200, "上传成功");
        uploadStatusMessages.put(401, "没有对应日期的文件");
        uploadStatusMessages.put(402, "已经在上传中");
        uploadStatusMessages.put(403, "临时文件不存在");
        uploadStatusMessages.put(404, "压缩失败");
        uploadStatusMessages.put(405, "压缩文件不存在");
        uploadStatusMessages.put(406, "超过上传文件大小的限制");
        uploadStatusMessages.put(407, "获取文件MD5失败");

        uploadStatusMessages.put(-101, "[Push回捞]状态成功");
        uploadStatusMessages.put(-102, "[Push回捞]状态失败");
        uploadStatusMessages.put(-103, "[上传文件]文件成功");
        uploadStatusMessages.put(-104, "[上传文件]文件失败");
        uploadStatusMessages.put(-105, "接口限制不允许上传");
    }

    public void init() {
        // isMainProcess is checked first, so a call from another process leaves the flag false; in
        // the main process only the first call wins compareAndSet, and a second call sees true and
        // does nothing.
        if (ProcessUtils.isMainProcess(KmallApplication.getInstance()) && uploadInitialized.compareAndSet(false, true)) {
            LogUtils2.logInfo("LoganModule init()");
            Logan.setDebug(false);
            Logan.setOnLisenterUploadLogStatus((dateStr, statusCode) -> onUploadLogStatus(dateStr, statusCode));
            Logan.addUploadCallback((d, code) -> onUploadCallback(d, code));
        }
    }

    private void onUploadLogStatus(String dateStr, int statusCode) {
        // A code missing from the table, e.g. 500, yields null and is logged as "500/null".
        String statusMessage = uploadStatusMessages.get(statusCode);
        LogUtils2.logError("LoganModule.onUploadLogStatus(), {0}/{1}", statusCode, statusMessage);
    }

    private static void onUploadCallback(String date, String type) {
        // The raw date string is passed to TimeUtils.formatMillis with pattern yyyy-MM-dd before
        // logging.
        LogUtils2.logError("LoganModule.onUploadCallback(), {0}/{1}", TimeUtils.formatMillis(date, "yyyy-MM-dd"), type);
    }
}
