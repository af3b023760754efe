/*
 * Records one meta bundle's name and version, with version and bundleVersion holding the same
 * value, and looks up zip0Md5 from BundleHashUtil.getZip0Md5 when built.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import com.meituan.android.mrn.monitor.ErrorReporter;

import util.BundleHashUtil;

@Keep
public class MetaBundleInfo {
    public final String bundleName;
    public final String version;
    public final String bundleVersion;
    public final String zip0Md5;

    public MetaBundleInfo(String bundleName, String bundleVersion) {
        this.bundleName = bundleName;
        this.version = bundleVersion;
        this.bundleVersion = bundleVersion;
        String zip0Md5 = null;
        // On an Exception the error is reported and zip0Md5 stays null instead of the constructor
        // throwing.
        try {
            zip0Md5 = BundleHashUtil.getZip0Md5(bundleName, bundleVersion);
        } catch (Exception e) {
            ErrorReporter.report("mrn_bundle_getZip0Md5_report_error", e);
        }
        this.zip0Md5 = zip0Md5;
    }
}
