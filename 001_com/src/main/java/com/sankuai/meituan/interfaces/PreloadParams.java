/*
 * Value holder that pairs a key with a parameter map, plus a flag and a timestamp set in the
 * constructor; all fields are final and only key and params have getters.
 */
package com.sankuai.meituan.interfaces;

import java.util.Map;

/**
 * 预启动参数
 */

public class PreloadParams {
    static {
        com.meituan.android.paladin.b.c(-5516744758912562784L);
    }

    private final long timestamp;

    public Map<String, Object> getParams() {
        return params;
    }

    public String getKey() {
        return key;
    }

    private final String key;
    private final boolean flag;
    private final Map<String, Object> params;

    public PreloadParams(String key, boolean flag, long timestamp, Map<String, Object> params) {
        this.key = key;
        this.flag = flag;
        this.timestamp = timestamp;
        this.params = params;
    }

}
