/*
 * Records a bundle id, version and meta bundle list, and at construction looks up zip0Md5 through
 * BundleHashUtil.getZip0Md5 for that id and version.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import com.meituan.android.mrn.monitor.ErrorReporter;

import java.util.List;

import util.BundleHashUtil;

@Keep
public class BundleInfo {

    public final String id;
    public final String version;
    public final String zip0Md5;
    public final List<MetaBundleInfo> meta;

    public BundleInfo(String id, String version, List<MetaBundleInfo> meta) {
        this.id = id;
        this.version = version;
        this.meta = meta;

        String zip0Md5 = null;
        // An Exception here is reported and leaves zip0Md5 null instead of stopping construction.
        try {
            zip0Md5 = BundleHashUtil.getZip0Md5(id, version);
        } catch (Exception e) {
            ErrorReporter.report("mrn_bundle_getZip0Md5_report_error", e);
        }

        this.zip0Md5 = zip0Md5;

    }
}
