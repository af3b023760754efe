package com.sankuai.waimai.mach.manager_new.common;

import java.io.File;

/** Sizes and removes the bundle folders on disk. */
public class FileUtils {

    /** The bytes a file, or a folder with all it holds, takes; 0 when it is missing. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        return getDirSize(file);
    }

    public static long getDirSize(File dir) {
        long size = 0;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getDirSize(child) : child.length();
            }
        }
        return size;
    }

    /** Removes a folder with all it holds; true when it is gone. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteBundle(File bundleDir) {
        return deleteDirectory(bundleDir);
    }

    /** A Mach Pro bundle's folder, and its machId folder once that holds no other version. */
    public static boolean deleteMachProBundle(File bundleDir) {
        boolean deleted = deleteDirectory(bundleDir);
        File machDir = bundleDir.getParentFile();
        String[] left = machDir == null ? null : machDir.list();
        if (left != null && left.length == 0) {
            machDir.delete();
        }
        return deleted;
    }
}
