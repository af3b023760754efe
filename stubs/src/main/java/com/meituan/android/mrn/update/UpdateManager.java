// Stand-in for the MRN engine's bundle update manager (not in the first commit). The update server
// can't be had: a check goes over the bundles kept on the device and finds no newer version.
package com.meituan.android.mrn.update;

import com.meituan.android.mrn.engine.BundleStorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();
    private volatile List<String> checkedBundles = Collections.emptyList();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /** Checks every downloaded bundle; throws IllegalStateException before the bundle storage is set up. */
    public void checkUpdateAll() {
        File[] bundles = BundleStorageManager.getInstance().getDownloadDir().listFiles();
        List<String> names = new ArrayList<>();
        if (bundles != null) {
            for (File bundle : bundles) {
                names.add(bundle.getName());
            }
        }
        checkedBundles = names;
    }

    /** The bundles the last check went over. */
    public List<String> getCheckedBundles() {
        return checkedBundles;
    }
}
