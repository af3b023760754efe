// Stand-in for the storage-metrics SDK's storage statistics (outside code, not served): the app's data
// folder and the bytes under it, measured by walking it.
package com.meituan.android.cipstoragemetrics;

import android.content.Context;

import java.io.File;

public final class StorageStats {
    private static volatile Result sLast;

    private StorageStats() {
    }

    /** The app's storage figures. */
    public static final class Result {
        /** Bytes under the app's data folder. */
        public final long dataBytes;

        Result(long dataBytes) {
            this.dataBytes = dataBytes;
        }
    }

    /** The app's data folder (the parent of files/), or null when it can't be known. */
    public static File getDataDir(Context context) {
        String dataDir = context.getApplicationInfo().dataDir;
        return dataDir != null ? new File(dataDir) : context.getFilesDir().getParentFile();
    }

    /** The last figures measured, measuring them now when there are none. */
    public static Result getStorageStats(Context context) {
        Result last = sLast;
        return last != null ? last : fetchStorageStats(context, false);
    }

    /** The figures: the last ones measured when fromCache and there are some, else measured now. */
    public static Result fetchStorageStats(Context context, boolean fromCache) {
        if (fromCache && sLast != null) {
            return sLast;
        }
        File dataDir = getDataDir(context);
        Result result = new Result(dataDir == null ? 0L : sizeOf(dataDir));
        sLast = result;
        return result;
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
