package com.meituan.android.mrn.update;

/**
 * How a bundle update is installed: the old single package, a diff against the installed version, or
 * the whole package.
 */
public enum BundleInstallType {
    LEGACY,
    DIFF,
    WHOLE
}
