/*
 * Lifecycle callbacks for one download, each receiving that download's shared, mutable
 * DownloadInfo.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.support.annotation.NonNull;

public interface DownloadListener {

    void onStarted(@NonNull DownloadInfo downloadInfo);

    void onProgress(@NonNull DownloadInfo downloadInfo);

    void onSuccess(@NonNull DownloadInfo downloadInfo);

    void onFailed(@NonNull DownloadInfo downloadInfo);
}
