/*
 * Helpers shared by the download classes. They build the parameter map for reports, provide a
 * lazily created shared thread pool, and handle files: creating parent directories, moving a
 * finished temp file into place and closing streams. They also give a new DownloadInfo its
 * starting state.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.text.TextUtils;
import android.util.Log;

import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Logger2;
import com.sankuai.meituan.retrofit2.downloader.exception.DownloadException;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

class DownloadUtil {
    /**
     * Volatile so the double-checked creation in getExecutor publishes the fully constructed pool
     * to other threads.
     */
    private static volatile ExecutorService executor;

    // 构造上报内容
    static Map<String, Object> buildEventParams(DownloadInfo downloadInfo) {
        // A null downloadInfo yields an empty map. Otherwise its request must be non-null, because
        // the business field is read without a check. URL host and path are added only when the
        // URL parses.
        final Map<String, Object> values = new HashMap<>();
        if (downloadInfo != null) {
            HttpUrl newbieHttpUrl = HttpUrl.parse(downloadInfo.url);
            if (newbieHttpUrl != null) {
                values.put("url_host", newbieHttpUrl.host());
                values.put("url_path", newbieHttpUrl.encodedPath());
            }
            if (downloadInfo.downloadRecord != null) {
                values.put("download_time", downloadInfo.downloadRecord.downloadTime);
                values.put("elapsed_time", downloadInfo.downloadRecord.elapsedTime);
            }
            values.put("status", downloadInfo.status);
            final DownloadRequest downloadRequest = downloadInfo.request;
            if (!TextUtils.isEmpty(downloadRequest.business)) {
                values.put("business", downloadRequest.business);
            }
            if (downloadInfo.error != null) {
                // An error that is not a DownloadException reports code -1. A DownloadException
                // reports its own code, and its cause becomes the throwable examined below.
                int code = -1;
                String msg = downloadInfo.error.toString();
                Throwable throwable = downloadInfo.error;
                if (throwable instanceof DownloadException) {
                    throwable = throwable.getCause();
                    code = ((DownloadException) downloadInfo.error).getErrCode();
                }
                // With a throwable present, the message becomes its full stack trace unless it is
                // an IOException, which keeps the toString text; either way it is cut to 500
                // characters. A DownloadException without a cause keeps its toString text uncut,
                // so a -103 failure reports code -103 with that short message.
                if (throwable != null) {
                    if (!(throwable instanceof IOException)) {
                        msg = Log.getStackTraceString(throwable);
                    }
                    int maxLength = 500;
                    if (msg.length() > maxLength) {
                        msg = msg.substring(0, maxLength);
                    }
                }
                values.put("error_code", code);
                values.put("error_msg", msg);
            } else {
                // Zero marks the absence of an error.
                values.put("error_code", 0);
            }
        }
        return values;
    }

    /**
     * 获取全局下载线程池
     *
     * @return ExecutorService
     */
    static ExecutorService getExecutor() {
        // Double-checked creation of one cached pool named for the downloader, shared by every
        // caller.
        if (executor == null) {
            synchronized (DownloadUtil.class) {
                if (executor == null) {
                    executor = Jarvis.newCachedThreadPool("retrofit-downloader");
                }
            }
        }
        return executor;
    }

    /**
     * Requires a file that has a parent path. Returns false only when a missing parent cannot be
     * created.
     */
    public static boolean ensureParentDir(File file) {
        if (!file.getParentFile().exists()) {
            return file.getParentFile().mkdirs();
        } else {
            return true;
        }
    }

    public static void copyFile(File from, File to, Logger2.Printer logger) throws Exception {
        Objects.requireNonNull(from, "from==null");
        Objects.requireNonNull(to, "to==null");
        // A rename is tried first because it moves the file without copying bytes. It can fail,
        // for example across file systems, and then the bytes are copied instead.
        if (from.renameTo(to)) {
            return;
        }

        // The parent directory is created only on the copy path; the rename attempt runs without
        // it.
        ensureParentDir(to);

        if (logger != null) {
            logger.print("File.renameTo() false, start copy to:" + to.getPath());
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel inputChannel = null, outputChannel = null;
        try {
            inputStream = new FileInputStream(from);
            // Opened without append, so an existing target is overwritten.
            outputStream = new FileOutputStream(to);
            inputChannel = inputStream.getChannel();
            outputChannel = outputStream.getChannel();

            if (logger != null) {
                logger.print("copy file, size=" + inputChannel.size());
            }

            // Each 1 KB chunk is flipped so the write can read it, then cleared for the next read.
            ByteBuffer buffer = ByteBuffer.allocate(1024);
            while ((inputChannel.read(buffer)) != -1) {
                buffer.flip();
                outputChannel.write(buffer);
                buffer.clear();
            }
            outputStream.flush();

            if (logger != null) {
                logger.print("copy file complete, from.length=" + from.length() + ", to.length=" + to.length());
            }

            // 复制成功后删除源文件
            try {
                // The source is deleted only after a complete copy; a failed delete is ignored.
                from.delete();
            } catch (Throwable ignore) {

            }
        } finally {
            // Channels are closed before their streams, and closeQuietly ignores exceptions, so
            // every close runs.
            closeQuietly(inputChannel);
            closeQuietly(outputChannel);
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * Starts at status 0 with no bytes downloaded and a fresh DownloadRecord, so the task's timing
     * writes have a record to fill.
     */
    public static DownloadInfo createDownloadInfo(DownloadRequest request) {
        DownloadInfo info = new DownloadInfo(request);
        info.downloadedLength = 0;
        info.status = 0;
        info.downloadRecord = new com.sankuai.meituan.retrofit2.downloader.DownloadInfo.DownloadRecord();
        return info;
    }

    /**
     * Closes {@code closeable}, ignoring any exceptions. Does nothing
     * if {@code closeable} is null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
