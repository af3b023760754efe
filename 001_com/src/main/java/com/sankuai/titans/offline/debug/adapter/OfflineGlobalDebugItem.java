/*
 * Data record for one offline bundle in a global debug view: name, version, file hash, preset
 * flag, build timestamp, scope and group.
 */
package com.sankuai.titans.offline.debug.adapter;

import com.meituan.android.paladin.b;

// 数据model
public class OfflineGlobalDebugItem {
    // debug Model
    public String bundleName;
    public String bundleVersion;
    // 文件Hash
    public String hashCode;
    //如果是预置包
    public boolean isPreset;
    //    产物时间戳
    public long updateTime;
    //    标注离线包类型
    public String scope;
    // 分组
    public String group;

    static {
        b.c(-2559978166686600814L);
    }
}
