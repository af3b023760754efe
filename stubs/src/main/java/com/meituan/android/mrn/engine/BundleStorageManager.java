// Stand-in for the MRN engine's bundle storage (not in the first commit): the folders where downloaded
// JavaScript bundles, bundles marked for removal and revoked bundles' code are kept under the app's
// files folder.
package com.meituan.android.mrn.engine;

import android.content.Context;

import java.io.File;

public class BundleStorageManager {
    private static volatile BundleStorageManager instance;
    private final File root;

    private BundleStorageManager(Context context) {
        root = new File(context.getFilesDir(), "mrn_bundles");
    }

    /** Called by the MRN host when it starts, with the application context. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new BundleStorageManager(context.getApplicationContext());
        }
    }

    /** Throws IllegalStateException until init has run. */
    public static BundleStorageManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BundleStorageManager is not initialised");
        }
        return instance;
    }

    /** Sets the storage up with the context first when the host hasn't. */
    public static BundleStorageManager getInstance(Context context) {
        init(context);
        return instance;
    }

    /** The kept bundle of that name and version; null when it isn't kept. */
    public MRNBundle getBundle(String name, String version) {
        return MRNBundle.read(new File(getDownloadDir(), name + "_" + version));
    }

    /** Where a revoked bundle's code is kept aside. */
    public File getBackupFile(String name, String version) {
        return new File(dir("backup"), name + "_" + version + ".js");
    }

    public void removeBundle(MRNBundle bundle) {
        delete(bundle.dir);
    }

    public File getDownloadDir() {
        return dir("download");
    }

    public File getMarkToRemoveDir() {
        return dir("remove");
    }

    /** Deletes every stored bundle. */
    public void clearAll() {
        delete(root);
    }

    private File dir(String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
