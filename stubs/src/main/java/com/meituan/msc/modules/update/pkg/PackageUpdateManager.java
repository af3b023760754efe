// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): keeps
// the newest pre-downloaded package of each mini program for its next launch.
package com.meituan.msc.modules.update.pkg;

import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PackageUpdateManager {
    private static final Map<String, PackageInfoWrapper> PRE_DOWNLOADED = new ConcurrentHashMap<>();

    private PackageUpdateManager() {
    }

    public static void onPackagePreDownloaded(String appId, PackageInfoWrapper packageInfo) {
        if (appId != null && packageInfo != null) {
            PRE_DOWNLOADED.put(appId, packageInfo);
        }
    }

    /** The package pre-downloaded for that mini program, or null. */
    public static PackageInfoWrapper getPreDownloadedPackage(String appId) {
        return appId == null ? null : PRE_DOWNLOADED.get(appId);
    }
}
