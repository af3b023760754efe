/*
 * Describes one bundle's update in three forms: the deprecated single package (url, md5), the
 * whole zip0+zip9 package, and a diff against a zip0 base. hasDiff and hasZip0Zip9 test which
 * fields are filled, and getUrl and getHash use hasDiff to pick the address and md5 for a
 * BundleInstallType. Identity rests only on bundleName and bundleVersion, which equals, hashCode
 * and getUniqueKey share.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * bundle 实体
 * 1. diff url
 * 2. md5： diff md5, name_zip0.zip md5,  name_zip0.zip+name_zip9.zip 的md5
 * 3. zip0+zip9的地址
 */
@Keep
public class Bundle implements Serializable {

    public String bundleName;
    public String bundleVersion;
    @Deprecated
    public String url;  // 老的bundle 单包的地址， zip0，zip9，zip11等的合在一起
    public String md5;  // 老的bundle 单包的md5.

    public String zip0zip9Url; // zip0,zip9组成的整包的下载地址
    public String md5Zip0Zip9; // 对应zip0zip9Url zip0,zip9组成的bundle的md5

    public BundleDiff diff;
    public String md5Zip0;     // 对应 diff原包的md5

    public String version; // bundle自身的版本号

    public String tags;
    public List<String> tagList;
    public List<Bundle> meta;

    public boolean isMetaType = false;

    @Keep
    public static class BundleDiff implements Serializable {
        public final String oldOriginMd5;   // 基础的版本md5
        public final String diffUrl;  // diff的下载地址
        public final String diffMd5;  // diff的md5

        public BundleDiff(String oldOriginMd5, String diffUrl, String diffMd5) {
            this.oldOriginMd5 = oldOriginMd5;
            this.diffUrl = diffUrl;
            this.diffMd5 = diffMd5;
        }
    }

    /**
     * 是否有diff包
     */
    public boolean hasDiff() {
        boolean hasDiffPackage = false;
        // All four strings must be non-empty, and md5Zip0 is read from this bundle, not from diff:
        // a diff with url and md5 but an empty md5Zip0 still gives false.
        if (diff != null && !TextUtils.isEmpty(diff.oldOriginMd5) && !TextUtils.isEmpty(md5Zip0) && !TextUtils.isEmpty(diff.diffUrl)
                && !TextUtils.isEmpty(diff.diffMd5)) {
            hasDiffPackage = true;
        }
        return hasDiffPackage;
    }


    public boolean hasZip0Zip9() {
        boolean hasZip0Zip9 = false;
        // Only the two md5 fields are tested; zip0zip9Url is not read here.
        if (!TextUtils.isEmpty(md5Zip0Zip9) && !TextUtils.isEmpty(md5Zip0)) {
            hasZip0Zip9 = true;
        }
        return hasZip0Zip9;
    }

    public String getUrl(BundleInstallType type) {
        String result = null;
        // A null type throws NullPointerException at the switch; with no default, any unlisted
        // constant leaves result null.
        switch (type) {
            case LEGACY:
                result = url;
                break;
            case DIFF:
                // A partly filled diff yields null instead of its url, so callers get a complete
                // diff or nothing.
                if (hasDiff()) {
                    result = diff.diffUrl;
                }
                break;
            case WHOLE:
                result = zip0zip9Url;
                break;
        }
        return result;
    }

    public String getHash(BundleInstallType type) {
        String result = null;
        switch (type) {
            case LEGACY:
                result = md5;
                break;
            case DIFF:
                // Same guard as getUrl, so the DIFF url and hash are null together.
                if (hasDiff()) {
                    result = diff.diffMd5;
                }
                break;
            case WHOLE:
                result = md5Zip0Zip9;
                break;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Bundle bundle = (Bundle) o;
        // Bundles with different urls or md5s still compare equal; hashCode uses the same two
        // fields to stay consistent.
        return (bundleName != null ? bundleName.equals(bundle.bundleName) : bundle.bundleName == null) &&
                (bundleVersion != null ? bundleVersion.equals(bundle.bundleVersion) : bundle.bundleVersion == null);
    }

    @Override
    public int hashCode() {
        int result = bundleName != null ? bundleName.hashCode() : 0;
        result = 31 * result + (bundleVersion != null ? bundleVersion.hashCode() : 0);
        return result;
    }

    public String getShortBundleInfo() {
        // Null fields print as null, e.g. name a and version null give a_null.
        return bundleName + "_" + bundleVersion;
    }

    public String getUniqueKey() {
        return getShortBundleInfo();
    }
}
