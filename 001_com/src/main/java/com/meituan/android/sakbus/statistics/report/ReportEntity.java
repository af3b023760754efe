/*
 * Plain data holder that BusReporter reads field by field. The @Keep annotation stops code
 * shrinking from removing the class or its fields.
 */
package com.meituan.android.sakbus.statistics.report;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

@Keep
public class ReportEntity {
    static {
        b.c(-8971073108097106726L);
    }

    public long recordTime;

    public String serviceId;
    public String serviceName;
    public String serviceVersion;
    public String serviceType;
    public String sourceType;
    public String sourcePackage;
    public String sourceVersion;
    public String serverArgs;
    public String bizArgs;

    public String bundleName;
    public String bundleVersion;
    public String pageType;// 页面类型

    // 业务调用情况
    public int totalLaunch;
    /**
     * Together with totalLaunch, this count gives the success rate; each later stage has the same
     * total and success pair.
     */
    public int launchSuccess;
    /**
     * -1 means the duration was not measured, and BusReporter then omits the matching tti key; the
     * config, bundle and boot durations work the same way.
     */
    public long launchDuration;
    public String launchErrorMsg;

    // 配置加载情况
    public int totalConfig;
    public int configSuccess;
    public long configDuration;

    // bundle加载情况
    public int totalBundle;
    public int bundleSuccess;
    public long bundleDuration;

    // bundle启动情况
    public int totalBoot;
    public int bootSuccess;
    public long bootDuration;
}
