package com.meituan.android.cipstorage;

import com.meituan.android.common.metricx.utils.XLog;

import java.io.File;
import java.util.List;

/** Removes files that nothing uses any more (left by old versions), by the paths the storage config lists. */
final class ZombieFileCleaner {
    private ZombieFileCleaner() {
    }

    /** Deletes each listed file or folder: an absolute path, or one under the app's data folder. */
    static long cleanFiles(List<String> paths) {
        long freed = 0L;
        if (paths == null) {
            return freed;
        }
        for (String path : paths) {
            File file = new File(path);
            if (!file.isAbsolute() && AppConfig.appContext != null) {
                file = new File(AppConfig.appContext.getFilesDir().getParentFile(), path);
            }
            freed += FileDeleter.delete(file);
        }
        XLog.i("CIPSZombieFileCleaner", "cleanFiles", paths, "freed:", freed);
        return freed;
    }
}
