// Stand-in for the MRN engine's bundle download callback (not in the first commit).
package com.meituan.android.mrn.update;

public interface BundleUpdateCallback {
    void onFailure(DownloadFailure downloadFailure);

    void onSuccess(DownloadSuccess downloadSuccess);

    void onProgress(DownloadProgress downloadProgress);

    class DownloadFailure {
        public final String message;
        public final Throwable error;

        public DownloadFailure(String message, Throwable error) {
            this.message = message;
            this.error = error != null ? error : new RuntimeException(message);
        }
    }

    class DownloadSuccess {
        public final String bundleName;

        public DownloadSuccess(String bundleName) {
            this.bundleName = bundleName;
        }
    }

    class DownloadProgress {
    }
}
