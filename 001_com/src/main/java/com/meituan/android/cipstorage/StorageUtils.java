package com.meituan.android.cipstorage;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;

/** Sizes and times of the files the cleaners look at. */
final class StorageUtils {
    private StorageUtils() {
    }

    /** Bytes of a file, or of every file under a folder. */
    static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** When the file was last read (its last change where the system keeps no read time), in ms. */
    static long getLastAccessTime(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Files.readAttributes(file.toPath(), BasicFileAttributes.class).lastAccessTime().toMillis();
            } catch (IOException | RuntimeException e) {
                // falls back to the last change
            }
        }
        return file.lastModified();
    }
}
