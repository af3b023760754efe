// Stand-in for the MRN engine's bundle update manager (not in the first commit). The update server
// can't be had: a check goes over the bundles kept on the device and finds no newer version.
package com.meituan.android.mrn.update;

import com.meituan.android.mrn.engine.BundleStorageManager;

import java.io.File;

public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /** Checks every downloaded bundle; throws IllegalStateException before the bundle storage is set up. */
    public void checkUpdateAll() {
        File[] bundles = BundleStorageManager.getInstance().getDownloadDir().listFiles();
        if (bundles == null) {
            throw new IllegalStateException("the bundle folder can't be read");
        }
    }
}
