/*
 * Runs one download on the calling thread. It builds the HTTP request from a DownloadRequest,
 * executes it through the CallManager, streams the body into a file, and ends with listener
 * callbacks and an asynchronous report. When resume is enabled, it writes to a temp file from the
 * breakpoint store, asks the server only for bytes after those already saved, and moves a .tmp
 * file to the final path once the download completes. Status values on the shared DownloadInfo
 * mark progress: 2 while requesting, 3 on success and 5 on failure. The cancelled flag is checked
 * between steps and inside the write loop, so a cancelled task stops writing and never reports
 * success.
 */
package com.sankuai.meituan.retrofit2.downloader;

import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.HeadersBuilder;
import com.sankuai.meituan.retrofit2.Logger2;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.downloader.exception.DownloadException;
import com.sankuai.meituan.retrofit2.ext.RetrofitConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Map;

class DownloadTask implements Runnable {
    private final DownloadInfo downloadInfo;
    private final CallManager callRegistry;
    private final DownloadListener progressListener;
    private final Logger2.Printer logger;
    private final ReportSink reporter;
    private final DownloadFileManager breakpointFileStore;

    /**
     * Read at several points in run and on every pass of the write loop; volatile makes a write
     * from any thread visible to those reads.
     */
    private volatile boolean cancelled = false;
    /**
     * Stays -1 when no response arrives, and that value is what gets reported.
     */
    private int responseCode = -1;

    public DownloadTask(DownloadInfo downloadInfo, CallManager callRegistry, DownloadListener progressListener, Logger2.Printer logger, ReportSink reporter, DownloadFileManager breakpointFileStore) {
        this.downloadInfo = downloadInfo;
        this.callRegistry = callRegistry;
        this.progressListener = progressListener;
        this.logger = logger;
        this.reporter = reporter;
        this.breakpointFileStore = breakpointFileStore;
    }

    /**
     * Builds the event parameters, adds success as 1 or 0 and the HTTP code, and hands them to the
     * sink along with the recorded downloadTime. Any throwable is swallowed, so a reporting error
     * stays inside the executor task.
     */
    private void reportResult(final boolean success, final String eventName) {
        try {
            final Map<String, Object> values = DownloadUtil.buildEventParams(downloadInfo);
            values.put("success", success ? 1 : 0);
            values.put("response_code", responseCode);
            reporter.report(eventName, downloadInfo.downloadRecord.downloadTime, values);
        } catch (Throwable e) {
        }
    }

    private void logMessage(String msg) {
        if (logger != null) {
            logger.print(msg);
        }
    }

    /**
     * With no sink nothing is submitted. Otherwise the report runs on the shared executor, so the
     * download thread does not wait for it.
     */
    private void reportAsync(final String eventName, final boolean success) {
        if (reporter == null) {
            return;
        }

        DownloadUtil.getExecutor().submit(() -> reportResult(success, eventName));
    }

    /**
     * Copies the stream into the file until end of stream or cancellation, updating
     * downloadedLength and firing onProgress after each chunk. The count covers only bytes written
     * in this call, so in resume mode downloadedLength excludes bytes saved earlier. Both streams
     * are closed in every case, including when an exception is thrown.
     */
    private long writeToFile(File targetFile, InputStream bufferedSource, boolean appendMode) throws IOException {
        // The parent directory must exist before FileOutputStream can create the file.
        DownloadUtil.ensureParentDir(targetFile);
        BufferedOutputStream bufferedSink = null;
        try {
            bufferedSink = new BufferedOutputStream(new FileOutputStream(targetFile, appendMode));
            // The buffer is 1 KB times the configured max connections when fallback is enabled and
            // that value is positive, otherwise 4 KB. For example, a max of 8 gives 8192 bytes.
            int multipleRatio = RetrofitConfig.getFallbackEnabled() && RetrofitConfig.getMaxConnections() > 0 ? RetrofitConfig.getMaxConnections() : 4;
            byte[] buffer = new byte[1024 * multipleRatio];
            int readed;
            long count = 0L;
            while (!cancelled && (readed = bufferedSource.read(buffer)) != -1) {
                bufferedSink.write(buffer, 0, readed);
                count += readed;
                downloadInfo.downloadedLength = count;
                // Checked again so that a cancel arriving during a write suppresses the progress
                // callback for that chunk.
                if (!cancelled && this.progressListener != null) {
                    this.progressListener.onProgress(downloadInfo);
                }
            }
            bufferedSink.flush();
            return count;
        } finally {
            DownloadUtil.closeQuietly(bufferedSink);
            DownloadUtil.closeQuietly(bufferedSource);
        }
    }

    @Override
    public void run() {
        // A task cancelled before it runs does no work and sends no callbacks.
        if (cancelled) {
            return;
        }

        // The start time feeds the downloadTime computed on both the success and the failure path.
        downloadInfo.downloadRecord.startTime = System.currentTimeMillis();

        if (this.progressListener != null) {
            this.progressListener.onStarted(downloadInfo);
        }

        logMessage("DownloadTask, start download: " + downloadInfo);
        DownloadRequest downloadRequest = downloadInfo.request;
        HeadersBuilder headersBuilder = HeadersBuilder.of(downloadRequest.getHeaders());
        boolean enableBreakPoint = downloadRequest.enableBreakPoint;
        File targetFile = downloadRequest.getFile();
		if (enableBreakPoint) {
			// The temp file is looked up by the final file's name. A null result fails the task
			// with -106 immediately, before any request is made and outside the try, so the
			// finally cleanup below does not run.
			targetFile = breakpointFileStore.getTempFile(downloadInfo.file.getName());
			if (targetFile == null) {
                logMessage("DownloadTask, Create breakpoint file failed, code=-106");
                downloadInfo.status = 5;
                downloadInfo.error = new DownloadException(-106, "Create breakpoint file failed.");
                reportAsync("RetrofitDownloader", false);
				if (this.progressListener != null) {
					this.progressListener.onFailed(downloadInfo);
				}
				return;
			}

            long savedBytes = 0;
            // A missing temp file means a fresh start at offset 0.
            if (targetFile.exists()) {
                // 当前缓存文件的大小
                savedBytes = targetFile.length();
            }
            logMessage("DownloadTask, enableBreakPoint == true, with savedBytes=" + savedBytes);
            // An open-ended range asks for everything after the saved bytes; for example, 1500
            // saved bytes sends bytes=1500-.
            headersBuilder.getHeaders().add(new Header2("Range", "bytes=" + savedBytes + "-"));
        }

        Request.Builder requestBuilder = new Request.Builder().headers(headersBuilder.getHeaders()).url(downloadRequest.getUrl());
        // ddd 下载时，支持设置 mt 属性
		if (RetrofitConfig.getFallbackEnabled() && downloadRequest.getTags() != null
				&& (downloadRequest.getTags().contains("ddd") || downloadRequest.getTags().contains("pre_ddd"))) {
			// Downloads tagged ddd or pre_ddd use mt streaming only while fallback is enabled;
			// every other request uses plain streaming.
			requestBuilder.mtStreaming(true);
		} else {
			requestBuilder.streaming(true);
		}
        // Each tag is also attached to the request as a color tag.
        for (String tag : downloadRequest.getTags()) {
            requestBuilder.addColorTag(tag);
        }
        Request request = requestBuilder.build();

        // If cancellation means no branch below is taken and nothing is thrown, the status stays 2
        // and the finally block reports nothing.
        downloadInfo.status = 2;
        try {
            // Reuses any call already registered under this id; the finally block always
            // unregisters it.
            Response<ResponseBody> rsp = callRegistry.execute(downloadInfo.id, request);

            // The code is captured before any branch, so both the success report and the failure
            // report carry it.
            if (rsp != null) {
                responseCode = rsp.code();
            }
            logMessage("DownloadTask, responseCode=" + responseCode);

            if (!cancelled && rsp != null && rsp.isSuccessful()) {
                // For a 206 response this length covers only the requested range, not the whole
                // file.
                downloadInfo.totalLength = rsp.body().contentLength();
                BufferedInputStream bufferedSource = new BufferedInputStream(rsp.body().source());
                // Appends only in resume mode with a 206 partial response, so a temp file grows across
                // attempts while a direct download or a full 200 body overwrites any existing file.
                long writedFileLength = writeToFile(targetFile, bufferedSource, enableBreakPoint && responseCode == 206);
                logMessage("DownloadTask writeFileWithClose, writedFileLength:" + writedFileLength + ", downloadInfo.totalLength:" + downloadInfo.totalLength);
                // The write loop may have stopped because of cancellation, so success is declared
                // only if the task is still not cancelled.
                if (!cancelled) {
                    downloadInfo.status = 3;
                    // Only a temp path ending in .tmp is moved to the destination; copyFile
                    // renames when it can, and deletes the source after a copy.
                    if (enableBreakPoint && targetFile.getPath().endsWith(".tmp")) {
                        DownloadUtil.copyFile(targetFile, downloadInfo.file, this.logger);
                    }

                    // downloadTime is measured from startTime, while elapsedTime is measured from
                    // enqueuedTime.
                    if (downloadInfo.downloadRecord != null) {
                        downloadInfo.downloadRecord.downloadTime = System.currentTimeMillis() - downloadInfo.downloadRecord.startTime;
                        downloadInfo.downloadRecord.elapsedTime = System.currentTimeMillis() - downloadInfo.downloadRecord.enqueuedTime;
                    }

                    logMessage("DownloadTask, download completed: " + downloadInfo);
                    reportAsync("RetrofitDownloader", true);
                    if (this.progressListener != null) {
                        this.progressListener.onSuccess(downloadInfo);
                    }
                } else {
                    logMessage("DownloadTask, download interrupted: " + downloadInfo);
                }
            } else if (!cancelled && rsp != null && !rsp.isSuccessful()) {
                downloadInfo.status = 5;
                downloadInfo.error = new DownloadException(-103, "Download response is not successful.");
            } else if (!cancelled && (rsp == null || rsp.body() == null)) {
                downloadInfo.status = 5;
                downloadInfo.error = new DownloadException(-102, "Download response body is null.");
            }
        } catch (Throwable throwable) {
            downloadInfo.status = 5;
            // Timeouts get their own code, -108.
            if (throwable instanceof SocketTimeoutException) {
                downloadInfo.error = new DownloadException(-108, "Download timeout", throwable);
            } else {
                int internalErrorCode = 0;
                String msg = throwable.toString();
                try {
                    // Messages that start with the fixed package prefix carry comma-separated
                    // fields, and the InternalErrorCode field is extracted from them; for example,
                    // "..., InternalErrorCode=-15" yields -15.
                    if (msg != null && msg.startsWith("org.chromium.meituan.net.impl.")) {
                        String[] arr = msg.split(",");
                        if (arr != null && arr.length > 0) {
                            for (String s : arr) {
                                if (s.trim().startsWith("InternalErrorCode=")) {
                                    // Parses the text after the first '='. A field that fails to
                                    // parse is swallowed and leaves the code at 0.
                                    internalErrorCode = Integer.parseInt(s.substring(s.indexOf('=') + 1));
                                    break;
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }

                // Negative internal codes are offset by -1000, so -15 becomes -1015. Zero,
                // positive or missing codes become -109.
                if (internalErrorCode < 0) {
                    downloadInfo.error = new DownloadException(-1000 + internalErrorCode, msg, throwable);
                } else {
                    downloadInfo.error = new DownloadException(-109, msg == null ? "Download exception" : msg, throwable);
                }
            }
        } finally {
            // Unregisters the call whether the request succeeded, failed or threw, so a later
            // execute for the same id creates a new call.
            callRegistry.remove(downloadInfo.id);

            // Every failure from the try block ends here: timings are recorded, a failure report
            // is sent asynchronously, and onFailed is called unless the task was cancelled.
            if (downloadInfo.status == 5) {
                logMessage("DownloadTask, download error, " + downloadInfo.toString());
                if (downloadInfo.downloadRecord != null) {
                    downloadInfo.downloadRecord.downloadTime = System.currentTimeMillis() - downloadInfo.downloadRecord.startTime;
                    downloadInfo.downloadRecord.elapsedTime = System.currentTimeMillis() - downloadInfo.downloadRecord.enqueuedTime;
                }

                reportAsync("RetrofitDownloader", false);
                if (!cancelled && this.progressListener != null) {
                    this.progressListener.onFailed(downloadInfo);
                }
            }
        }
    }
}
