package com.sankuai.waimai.mach.manager_new.gundam;

import java.io.File;
import java.util.Map;

/** The Gundam bundle folder's layout: one folder per environment, one folder per bundle in it. */
public class GundamBundleUtils {

    /** The environment's folder: the test environment keeps its bundles apart from the online ones. */
    public static String getEnvDir(boolean testEnv) {
        return testEnv ? "test" : "online";
    }

    /** Puts each bundle folder under bundlePath into the map by its name, last used when last written. */
    public static void loadBundles(String bundlePath, Map<String, GundamBundle> bundles) {
        File[] dirs = new File(bundlePath).listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            if (dir.isDirectory()) {
                GundamBundle bundle = new GundamBundle();
                bundle.id = dir.getName();
                bundle.lastUseTime = dir.lastModified();
                bundles.put(bundle.id, bundle);
            }
        }
    }

    /** The higher, the longer a bundle is kept: the more recently it was used. */
    public static double calcScore(long currentTime, GundamBundle bundle) {
        return -(double) (currentTime - bundle.lastUseTime);
    }
}
