/*
 * Carries the state of one download between the manager, the task and the listener callbacks. The
 * identity fields (id, url and file) are copied from the DownloadRequest once, at construction.
 * Status, lengths, error and the timing record stay mutable and are filled in as the download
 * progresses.
 */
package com.sankuai.meituan.retrofit2.downloader;

import java.io.File;

public final class DownloadInfo {

    public final int id;
    public final String url;
    public final File file;
    public long totalLength;
    public long downloadedLength;
    public Throwable error;
    final DownloadRequest request;
    public int status;
    DownloadRecord downloadRecord;

    public DownloadInfo(DownloadRequest request) {
        this.request = request;
        this.id = request.getId();
        this.url = request.getUrl();
        this.file = request.getFile();
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "request=" + request +
                ", id=" + id +
                ", url='" + url + '\'' +
                ", file=" + file +
                ", status=" + status +
                ", totalLength=" + totalLength +
                ", downloadedLength=" + downloadedLength +
                ", error=" + error +
                ", downloadRecord=" + downloadRecord +
                '}';
    }

    /**
     * Timestamps of one download's stages; each stays -1 until its stage is recorded, and the
     * manager passes downloadTime as the report's measured value.
     */
    static class DownloadRecord {
        public long enqueuedTime = -1L;
        public long startTime = -1L;
        public long downloadTime = -1L;
        public long elapsedTime = -1L;

        @Override
        public String toString() {
            return "DownloadRecord{" +
                    "enqueuedTime=" + enqueuedTime +
                    ", startTime=" + startTime +
                    ", downloadTime=" + downloadTime +
                    ", elapsedTime=" + elapsedTime +
                    '}';
        }
    }
}
