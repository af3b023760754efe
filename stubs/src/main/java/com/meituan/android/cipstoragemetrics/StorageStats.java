// Stand-in for the storage-metrics SDK's storage statistics (outside code, not served): the app's data folder.
package com.meituan.android.cipstoragemetrics;

import android.content.Context;

import java.io.File;

public final class StorageStats {
    private StorageStats() {
    }

    /** The app's data folder (the parent of files/), or null when it can't be known. */
    public static File getDataDir(Context context) {
        String dataDir = context.getApplicationInfo().dataDir;
        return dataDir != null ? new File(dataDir) : context.getFilesDir().getParentFile();
    }
}
