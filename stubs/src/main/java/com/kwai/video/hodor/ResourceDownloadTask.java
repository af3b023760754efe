// Stand-in for the Kwai download engine's resource task (outside code, not served): fetches its URL
// with the given headers into the expected save path on a background thread, once per URL while
// queued, and tells its callback whether the file arrived.
package com.kwai.video.hodor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceDownloadTask {
    /** Told once the download ends. */
    public interface ResourceDownloadCallback {
        void onDownloadEnd(boolean success, File file);
    }

    private static final Set<String> QUEUED = ConcurrentHashMap.newKeySet();

    private final String url;
    private final Map<String, String> headers;
    private String savePath;
    private boolean deleteCacheOnCancel;
    private ResourceDownloadCallback callback;

    public ResourceDownloadTask(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setExpectSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setDeleteCacheOnCancel(boolean deleteCacheOnCancel) {
        this.deleteCacheOnCancel = deleteCacheOnCancel;
    }

    /** Scheduling and cache hints of the engine; this stand-in downloads at once and keeps no cache. */
    public void setTaskQosClass(int qosClass) {
    }

    public void setEvictStrategy(int evictStrategy) {
    }

    public void setBizType(String bizType) {
    }

    public void setResourceDownloadCallback(ResourceDownloadCallback callback) {
        this.callback = callback;
    }

    /** Starts the download unless one of the same URL is running. */
    public void submitIfNotInQueue() {
        if (!QUEUED.add(url)) {
            return;
        }
        new Thread(this::download, "hodor-download").start();
    }

    private void download() {
        File file = new File(savePath);
        boolean success = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (connection.getResponseCode() == 200) {
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                success = true;
            }
            connection.disconnect();
        } catch (Exception e) {
            success = false;
        } finally {
            QUEUED.remove(url);
        }
        if (!success && deleteCacheOnCancel) {
            file.delete();
        }
        if (callback != null) {
            callback.onDownloadEnd(success, file);
        }
    }
}
