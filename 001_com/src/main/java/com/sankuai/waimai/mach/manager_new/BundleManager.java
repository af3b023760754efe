package com.sankuai.waimai.mach.manager_new;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The state of each bundle on disk, by its name@version folder; 1: deleted. */
public class BundleManager {

    private static final BundleManager INSTANCE = new BundleManager();

    private final Map<String, Integer> bundleStates = new ConcurrentHashMap<>();

    public static BundleManager getInstance() {
        return INSTANCE;
    }

    public void updateBundleState(String nameAndVersion, int state) {
        if (nameAndVersion != null) {
            bundleStates.put(nameAndVersion, state);
        }
    }
}
