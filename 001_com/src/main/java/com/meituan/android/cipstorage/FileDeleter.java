package com.meituan.android.cipstorage;

import java.io.File;

/** Deletes files and folders for the cleaners. */
final class FileDeleter {
    private FileDeleter() {
    }

    /** Deletes the file, or the folder with everything under it; the bytes of the files that went. */
    static long delete(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        long freed = 0L;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    freed += delete(child);
                }
            }
            file.delete();
            return freed;
        }
        long size = file.length();
        return file.delete() ? size : 0L;
    }
}
