/*
 * Accepts download requests and runs each one as a DownloadTask on the caller's own thread. Under
 * a static lock, start rejects an id already in the task map and resolves which network type
 * applies. It then checks that type against the current connection and short-circuits when a
 * non-empty target file already exists. Only after that does it register the task, run it outside
 * the lock and remove it again, so the map holds the downloads now in progress.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.content.Context;
import android.support.annotation.Nullable;

import com.sankuai.meituan.retrofit2.Logger2;
import com.sankuai.meituan.retrofit2.downloader.exception.DownloadException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DownloadManagerImpl implements DownloadStarter {

    private static final Object LOCK = new Object();
    private final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final Context context;
    private final CallManager requestConfig;
    private final NetworkType networkPolicy;
    private final Logger2.Printer logger;
    private final ReportSink reporter;
    private final DownloadFileManager fileManager;

    public DownloadManagerImpl(Context appContext, CallManager requestConfig, NetworkType networkPolicy, Logger2.Printer logger, ReportSink reporter) {
        context = appContext;
        this.requestConfig = requestConfig;
        this.networkPolicy = networkPolicy;
        this.logger = logger;
        this.reporter = reporter;
        fileManager = new DownloadFileManager(appContext, logger);
        // 在后台线程中删除过期文件
        fileManager.start2();
    }

    private void reportSuccess(DownloadInfo downloadInfo) {
        try {
            if (reporter != null) {
                Map<String, Object> values = DownloadUtil.buildEventParams(downloadInfo);
                values.put("success", 0);
                reporter.report("RetrofitDownloader",
                        downloadInfo.downloadRecord.downloadTime,
                        values);
            }
        } catch (Throwable ignored) {
        } // 上报绝对不以任意形式阻碍下载的逻辑，异常捕获

    }

    private void log(String msg) {
        if (logger != null) {
            logger.print(msg);
        }
    }

    @Nullable
    private DownloadInfo prepareDownload(DownloadRequest request, DownloadListener downloadListener) {
        DownloadInfo info = DownloadUtil.createDownloadInfo(request);
        log("prepare download, url:" + request.getUrl());
        // This check and the later put both run inside start's LOCK block, so two simultaneous
        // starts with the same id cannot both pass; the second gets onFailed with code -105.
        if (tasks.containsKey(request.getId())) {
            log("the request has already added");
            if (downloadListener != null) {
                info.error = new DownloadException(-105, "Repeated download request, url:" + request.getUrl());
                downloadListener.onFailed(info);
            }
            return null;
        }
        // Resolution order is the request's own type, then the manager default, with GLOBAL_OFF
        // turned into ALL. For example, a request with no type under the builder's default
        // GLOBAL_OFF is checked against ALL.
        NetworkType networkPolicyParam = request.networkType;
        if (networkPolicyParam == null) {
            networkPolicyParam = networkPolicy;
            if (networkPolicyParam == NetworkType.GLOBAL_OFF) {
                networkPolicyParam = NetworkType.ALL;
            }
        }

        boolean isNeworkTypeOk = NetworkPolicy.isNetworkAllowed(context, networkPolicyParam);
        log("networkType=" + networkPolicyParam + ", isNeworkTypeOk=" + isNeworkTypeOk);
        if (!isNeworkTypeOk) {
            if (downloadListener != null) {
                info.error = new DownloadException(-101, "Network not match, networkType=" + networkPolicyParam);
                // The report and the callback both happen only when a listener was given; the
                // report, with success set to 0, is handed to DownloadUtil's executor rather than
                // run inline.
                DownloadUtil.getExecutor().submit(() -> reportSuccess(info));
                downloadListener.onFailed(info);
            }
            return null;
        }
        return info;
    }

    @Override
    public void start(DownloadRequest downloadRequest, DownloadListener downloadListener) {
        DownloadInfo downloadInfo;
        DownloadTask downloadTask;
        synchronized (LOCK) {
            downloadInfo = prepareDownload(downloadRequest, downloadListener);
            if (downloadInfo == null) {
                return;
            }
            downloadInfo.downloadRecord.enqueuedTime = System.currentTimeMillis();

            if (downloadInfo.file.exists()) {
                if (downloadRequest.forceDownload) {
                    downloadInfo.file.delete();
                } else {
                    // A zero-length file falls through and is downloaded again. A non-empty one is
                    // reported as a success without any network call and never enters the task
                    // map.
                    long fileLength = downloadInfo.file.length();
                    if (fileLength > 0) {
                        log("downloadInfo.file exists, fileLength:" + fileLength + ", path: " + downloadInfo.file.getPath());
                        downloadInfo.totalLength = fileLength;
                        downloadInfo.status = 6;
                        if (downloadListener != null) {
                            downloadListener.onSuccess(downloadInfo);
                        }
                        return;
                    }
                }
            }
            downloadInfo.status = 1;
            downloadTask = new DownloadTask(downloadInfo, requestConfig, downloadListener, logger, reporter, fileManager);
            tasks.put(downloadRequest.getId(), downloadTask);
        }
        // run executes synchronously, so start returns only after the task finishes. Removing the
        // entry afterwards frees the id for later requests.
        downloadTask.run();
        if (tasks.containsKey(downloadRequest.getId())) {
            tasks.remove(downloadRequest.getId());
        }
    }
}
