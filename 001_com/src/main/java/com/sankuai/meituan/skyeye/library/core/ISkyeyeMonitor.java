package com.sankuai.meituan.skyeye.library.core;

import java.util.Map;

/**
 * Reports of the business monitor: an abnormal event (smell, or a named report) or a normal access.
 */
public interface ISkyeyeMonitor {

    void report(String business, String module, String type, String describe, Map businessInfo);

    void reportSmell(String business, String module, String typeName, String describe, Map businessInfo);

    void reportNormal(String business, String module, String access, Map businessInfo);
}
