package com.meituan.android.common.locate.reporter.trackoffline.io;

import java.io.File;

/**
 * Sends one stored file of a business to its server.
 */
public interface FileUploader {

    UploadResult uploadFile(File file);

    /**
     * success: the server took the file; length: the bytes sent; deleteFile: the file is done
     * with (sent, or unreadable so that a retry can't help) and is removed, where false keeps it
     * for the next upload.
     */
    class UploadResult {
        public final boolean success;
        public final long length;
        public final boolean deleteFile;

        public UploadResult(boolean success, long length, boolean deleteFile) {
            this.success = success;
            this.length = length;
            this.deleteFile = deleteFile;
        }
    }
}
