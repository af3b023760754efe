/*
 * Marks a successful bundle load as order 5 and keeps the bundle name, version and page type as
 * public fields alongside the inherited step data.
 */
package com.meituan.android.sakbus.statistics.step;

import android.support.annotation.Keep;

import com.meituan.android.sakbus.statistics.session.BusProcessStep;

/**
 * Bundle成功事件
 */
@Keep
public class LaunchBundleSuccessStep extends BusProcessStep {
    public String bundleName;
    public String bundleVersion;
    public String pageType;
    public LaunchBundleSuccessStep(String bundleName,String bundleVersion,String pageType) {
        super("LaunchBundleSuccessStep", 5);
        this.bundleName = bundleName;
        this.bundleVersion = bundleVersion;
        this.pageType = pageType;
    }
}
