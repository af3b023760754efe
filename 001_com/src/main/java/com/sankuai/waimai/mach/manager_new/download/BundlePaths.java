package com.sankuai.waimai.mach.manager_new.download;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.singleton.ContextHolder;

import java.io.File;

/**
 * Where downloaded bundles are kept: one folder for Mach's and one for Mach Pro's, each holding
 * machId/name@version folders.
 */
public class BundlePaths {

    public static String getMachBundleRoot() {
        return root("mach_bundles");
    }

    public static String getMachProBundleRoot() {
        return root("mach_pro_bundles");
    }

    private static String root(String name) {
        File dir = CIPStorageCenter.requestFilePath(ContextHolder.getContext(), "mach", name);
        return dir.getAbsolutePath();
    }
}
