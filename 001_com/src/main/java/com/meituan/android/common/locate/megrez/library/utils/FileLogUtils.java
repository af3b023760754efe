/*
 * Appends timestamped log lines to a file on external storage and mirrors them to Logcat, behind a
 * static enable flag. Callers use d, which captures the calling thread's id and queues the write
 * on LocateSingleThreadPool, so file I/O runs off the caller's thread. In that task, printMsg
 * opens or reopens the writer through setPath when needed, and logInternal formats and writes the
 * line. The writer, the path and the file handle are shared static state.
 */
package com.meituan.android.common.locate.megrez.library.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class for printing log to file.
 */
public class FileLogUtils {
    private static final String TAG = "sensor_tag";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Checked by d before queueing and checked again in printMsg, so turning logging off also
     * drops lines that are already queued.
     */
    public static boolean logEnabled = false;

    private static String path = null;
    private static String packageName = "";
    /**
     * Defaults to sensorLog.log in the external storage root, and setPath replaces it with the
     * file at the active path. It stays null if the static initializer fails.
     */
    private static File log;

    static {
        try {
            log = new File(Environment.getExternalStorageDirectory(), "sensorLog.log");
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Opened by setPath in append mode with autoflush. It is null until the first write sets a
     * path.
     */
    private static PrintWriter ps;

    /**
     * 设置是否打开日志
     */
    public static void setLogEnabled(boolean enabled) {
        FileLogUtils.logEnabled = enabled;
    }

    /**
     * 是否记录日志
     */
    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * 打印日志信息
     */
    private static void printMsg(String msg, boolean isError, long tid) {
		if ( PatchProxy.isSupport(new Object[]{msg, (byte) (isError ? 1 : 0), tid}, null, changeQuickRedirect, true, "9dba183c3b094196d152cc67043ca077", 4611686018427387904L)) {
		    PatchProxy.accessDispatch(new Object[]{msg, (byte) (isError ? 1 : 0), tid}, null, changeQuickRedirect, true, "9dba183c3b094196d152cc67043ca077");
		    return;
		}
			if (!logEnabled) {
			    return;
			}
			// Reopens the file and writer at the same path if the log file no longer exists while
			// a path is set.
			if (path != null && log != null && !log.exists()) {
			    Log.d(TAG, "path is not null and log is not exists");
			    setPath(path);
			}
			// On the first write no path is set yet, so the default file becomes the path and the
			// writer is opened.
			if (path == null && log != null) {
			    Log.d(TAG, "path is null");
			    setPath(log.getAbsolutePath());
			}
			if (logEnabled && !TextUtils.isEmpty(msg)) {
			    // Lines are written only while the file is under 1024*1024*1024 bytes (1 GiB).
			    // Past that size, both the Logcat echo and the file write are skipped.
			    if (log.length() < 1024 * 1024 * 1024) {
			        if (!isError) {
			            Log.d(TAG, msg);
			        } else {
			            Log.e(TAG, msg);
			        }
			        logInternal(msg, tid);
			    }
			}
    }

    /**
     * Log debug message.
     */
    public static void d(final String msg) {
		if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, true, "3506dcc0c4353afb0e731e1fe632c3e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, true, "3506dcc0c4353afb0e731e1fe632c3e8");
            return;
        }
        if (logEnabled && null != msg) {
            // Captured here because run executes on a pool thread, and the caller's id is the one
            // written to the line.
            final long tid = Thread.currentThread().getId();
            LocateSingleThreadPool.getInstance().submit(new Runnable() {
                @Override
                public void run() {
		    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04eb47f7c53bb8ce6d3e5af4efaeceb0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04eb47f7c53bb8ce6d3e5af4efaeceb0");
                    return;
                    }
                    printMsg(msg, false, tid);
                }
            });
        }
    }

    /**
     * Set log path.
     *
     * @param path 路径
     */
    private static void setPath(String path) {
		if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "1def9bef0239a460f14e86b627815677", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "1def9bef0239a460f14e86b627815677");
            return;
        }
        Log.d(TAG, "setPath: " + path);
        FileLogUtils.path = path;
        // The new writer is opened before the old one is closed, so if opening fails the previous
        // writer stays in use, even though path already holds the new value.
        try {
            // 追加写入方式
            PrintWriter newPs = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(FileLogUtils.path, true))), true);
            if (ps != null) {
                ps.close();
            }
            ps = newPs;
            log = new File(FileLogUtils.path);
            Log.d(TAG, "logPath " + path);
        } catch (IOException e) {
            Log.d(TAG, "setPath exception: " + e.getMessage());
        }
    }

    /**
     * 记录日志信息
     *
     * @param msg  msg
     */
    private static void logInternal(String msg, long tid) {
		if (PatchProxy.isSupport(new Object[]{msg, tid}, null, changeQuickRedirect, true, "4551fb4c34fb92c05affc920e7fd9a9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg, tid}, null, changeQuickRedirect, true, "4551fb4c34fb92c05affc920e7fd9a9a");
            return;
        }
        if (ps != null) {
            // Each line is the date, then " Pid(): " and the process id, then " T" and the
            // caller's thread id, then the message.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = format.format(new Date());

            // Write errors are swallowed, so logging never throws inside the pool task.
            try {
                ps.println(date + " Pid(): " + android.os.Process.myPid() + " T" + tid + " " + msg);
                ps.flush();
            } catch (Exception ignored) {
            }
        }
    }
}
