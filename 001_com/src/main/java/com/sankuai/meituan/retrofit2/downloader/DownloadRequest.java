/*
 * Describes one download: the source URL, the destination file and whether to resume from a
 * partial file. It also carries public settings for allowed network type, forced download and
 * business label, plus live header and tag collections. Its id is derived from the URL and the
 * absolute file path, so two requests for the same pair share an id.
 */
package com.sankuai.meituan.retrofit2.downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadRequest {
    private final int id;
    private final String url;
    private final File file;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<String> tags = new ArrayList<>();

    public final boolean enableBreakPoint;

    // 是否允许下载的网络环境
    public NetworkType networkType;

    // 不管 file 是否已存在是否一定下载
    public boolean forceDownload = false;

    // 下载任务所属业务
    public String business;

    /**
     * The id is computed in the constructor from the final url and file, so it never changes after
     * construction.
     */
    public DownloadRequest(String url, File file, boolean enableBreakPoint) {
        this.url = url;
        this.file = file;
        id = computeId();
        this.enableBreakPoint = enableBreakPoint;
    }

    /**
     * Integer arithmetic wraps on overflow. For example, a URL hash of 2 and a path hash of 5 give
     * 2*31+5 = 67. Distinct pairs can produce the same id.
     */
    private int computeId() {
        return url.hashCode() * 31 + file.getAbsolutePath().hashCode();
    }

    public DownloadRequest addTag(String tag) {
        this.tags.add(tag);
        return this;
    }

    public File getFile() {
        return file;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Returns the live map, so callers add headers by mutating it; LinkedHashMap keeps them in
     * insertion order.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "Request{" +
                "url='" + url + '\'' +
                ", file=" + file +
                ", id=" + id +
                ", headers=" + headers +
                ", enableBreakPoint=" + enableBreakPoint +
                ", networkType=" + networkType +
                ", forceDownload=" + forceDownload +
                ", business='" + business + '\'' +
                '}';
    }
}
