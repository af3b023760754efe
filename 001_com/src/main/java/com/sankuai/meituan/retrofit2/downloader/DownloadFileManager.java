/*
 * Manages the directory where downloads keep temporary files and removes old files from it. The
 * constructor resolves and creates the directory, and getTempFile maps a URL to a ".tmp" file
 * there. start2 hands the sweep to a thread from Jarvis.newThread. The sweep runs at most once
 * every two days, using a timestamp stored in CIPStorageCenter, and holds this object's monitor
 * while deleting, just as getTempFile does.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.StorageConfig;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.retrofit2.Logger2;

import java.io.File;

class DownloadFileManager {

    private Logger2.Printer listener;
    private final File downloadDir;
    private final Context context;

    public DownloadFileManager(Context context, Logger2.Printer printer) {
        this.context = context;
        downloadDir = CIPStorageCenter.requestFilePath(context, "mtplatform", "retrofit_download", StorageConfig.DEFAULT);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        listener = printer;
    }

    private static CIPStorageCenter getStorage(Context context) {
        return CIPStorageCenter.instance(context, "mtplatform", 2);
    }

    private void cleanStaleFiles() {
        if (!downloadDir.exists() || !downloadDir.isDirectory()) {
            return;
        }

        long lastDeletedTime = getStorage(context).getLong("download_last_clean_time", 0);
        // 2*24*3600*1000 = 172,800,000 ms, which fits in an int. With nothing stored, the default
        // 0 makes the gap the full epoch time, so the first sweep always runs.
        boolean needDelete = System.currentTimeMillis() - lastDeletedTime > 2 * 24 * 3600 * 1000;

        if (!needDelete) {
            return;
        }
        synchronized (this) {
            File[] files = downloadDir.listFiles();
            if (files != null && files.length > 0) {
                log("delete stale file list size: " + files.length);
                for (File file : files) {
                    if (file == null || !file.exists()) {
                        continue;
                    }
                    // File.lastModified returns 0 when the time cannot be read, and the check
                    // below keeps such entries.
                    long lastModified = file.lastModified();
                    long mills = System.currentTimeMillis() - lastModified;
                    //超过5天，删除文件
                    if (lastModified > 0 && mills > 5 * 24 * 3600 * 1000) {
                        file.delete();
                        log("delete stale file: " + file.getPath());
                    }
                }
            }
            //无论是否发现废文件，都更新时间标记
            getStorage(context).setLong("download_last_clean_time", System.currentTimeMillis());
        }
    }

    private void cleanStaleFilesQuietly() {
        // Catching every Throwable keeps a failed sweep from escaping the background thread. If
        // the sweep fails before the timestamp is written, the next start2 sweeps again.
        try {
            log("tryRemoveStaleFile...");
            cleanStaleFiles();
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    private void log(String msg) {
        if (listener != null) {
            listener.print(msg);
        }
    }

    public synchronized File getTempFile(String url) {
        if (downloadDir != null && downloadDir.exists() && downloadDir.isDirectory()) {
            return new File(downloadDir, url + ".tmp");
        }
        return null;
    }

    public void start2() {
        Jarvis.newThread("rt-downloader-rsf", () -> DownloadFileManager.this.cleanStaleFilesQuietly())
                .start();
    }
}
