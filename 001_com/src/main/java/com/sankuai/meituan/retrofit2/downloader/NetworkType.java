/*
 * Network conditions a download may be limited to, each carrying an integer code in value.
 */
package com.sankuai.meituan.retrofit2.downloader;

public enum NetworkType {
    /**
     * 全局禁止
     */
    GLOBAL_OFF(-1),

    /**
     * 全局允许
     */
    ALL(0),

    /**
     * wifi 下允许
     */
    WIFI_ONLY(1);

    int value;

    NetworkType(int i) {
        value = i;
    }
}
