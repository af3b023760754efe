/*
 * Snapshot of a WebView host's state that Gson serializes under snake_case keys; only fields
 * marked @Expose are included when Gson is built to honor that annotation.
 */
package com.sankuai.titans.protocol.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;

public class HostState {
    /**
     * WebView是否处于前台
     */
    @Expose
    @SerializedName(value = "foreground")
    public boolean foreground;

    /**
     * WebView是否可见
     */
    @Expose
    @SerializedName(value = "appear")
    public boolean appear;

    /**
     * H5页面是否TTI
     */
    @Expose
    @SerializedName(value = "page_tti_done")
    public boolean page_tti_done;

    /**
     * H5页面开始Start时间
     */
    @Expose
    @SerializedName(value = "page_start_load_time")
    public long page_start_load_time;

    /**
     * 正在下载的URL
     */
    @Expose
    @SerializedName(value = "current_download_url")
    public String currentDownloadUrl;

    static {
        b.c(1618582068779060271L);
    }
}
