package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.download.BundlePaths;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The bundle manager's setup: the bundle folders, and the bundles the update check last listed. */
public class ManagerConfig {
    private static final ManagerConfig INSTANCE = new ManagerConfig();

    private final List<BundleInfo> bundleInfos = new CopyOnWriteArrayList<>();

    public static ManagerConfig getInstance() {
        return INSTANCE;
    }

    /** Makes the Mach and Mach Pro bundle folders when they are missing. */
    public void init() {
        new File(BundlePaths.getMachBundleRoot()).mkdirs();
        new File(BundlePaths.getMachProBundleRoot()).mkdirs();
    }

    public List<BundleInfo> getBundleInfos() {
        return bundleInfos;
    }
}
