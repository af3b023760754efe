/*
 * Contract for starting a download request, with a listener that receives its callbacks.
 */
package com.sankuai.meituan.retrofit2.downloader;

public interface DownloadStarter {
    void start(DownloadRequest request, DownloadListener progressListener);
}
