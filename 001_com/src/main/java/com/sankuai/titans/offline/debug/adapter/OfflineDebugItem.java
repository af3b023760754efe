/*
 * Holds one offline bundle's debug record as plain public fields: name, version, URL, package
 * hash, preset flag and scope label.
 */
package com.sankuai.titans.offline.debug.adapter;

import com.meituan.android.paladin.b;

public class OfflineDebugItem {
    // debug Model
    public String bundleName;
    public String bundleVersion;
    public String url;
    // 文件Hash
    public String packageHash;
    //如果是预置包
    public boolean isPreset;

    //    标注离线包类型
    public String scope;

    static {
        b.c(-6656771090472531811L);
    }
}
