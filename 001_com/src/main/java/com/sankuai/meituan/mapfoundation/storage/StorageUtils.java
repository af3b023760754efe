/*
 * Resolves files, directories and SharedPreferences through CIPStorageCenter, using the context
 * held by FoundationEnv. Every getter returns null while that context is null. Directory getters
 * create missing directories before returning, and getFileInDir builds on getStorageDir.
 */
package com.sankuai.meituan.mapfoundation.storage;

import android.content.SharedPreferences;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.StorageConfig;
import com.sankuai.meituan.mapfoundation.base.FoundationEnv;

import java.io.File;

/**
 * 存储工具类
 */
public class StorageUtils {

    static {
        com.meituan.android.paladin.b.c(5555111355867808095L);
    }

    /**
     * Returns true when the file is already absent, so false means only that an existing file
     * could not be deleted.
     */
    public static boolean deleteFile(final File file) {
        boolean deleteResult = true;
        if (file.exists()) {
            deleteResult = file.delete();
        }
        return deleteResult;
    }

    public static File getStorageDir(String prefix, boolean isCache) {
        if (FoundationEnv.getContext() == null) {
            return null;
        }
        // isCache picks the CACHE storage config, otherwise DEFAULT; the mkdirs result is ignored,
        // so the returned directory may still be missing if creation fails.
        File dir = CIPStorageCenter.requestFilePath(FoundationEnv.getContext(), prefix, "", isCache ? StorageConfig.CACHE : StorageConfig.DEFAULT);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static SharedPreferences getSharedPreferences(String name) {
        if (FoundationEnv.getContext() == null) {
            return null;
        }
        // Always opens the store with type 2, the same value getSharedPreferencesByType uses for
        // every type but 1.
        return CIPStorageCenter
                .instance(FoundationEnv.getContext(), name, 2)
                .asSharedPreferences();
    }

    public static SharedPreferences getSharedPreferencesByType(String name, int SharedPreferenceType) {
        if (FoundationEnv.getContext() == null) {
            return null;
        }
        // Only 1 is passed through; any other value, such as 0 or 3, becomes 2.
        int type = SharedPreferenceType == 1 ? 1 : 2;
        return CIPStorageCenter
                .instance(FoundationEnv.getContext(), name, type)
                .asSharedPreferences();
    }

    public static File getExternalFile(String prefix, String fileName) {
        if (FoundationEnv.getContext() == null) {
            return null;
        }
        // Only the base directory is created; the returned file itself is not.
        File destFile = CIPStorageCenter.requestExternalFilePath(FoundationEnv.getContext(), prefix, "");
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        return new File(destFile, fileName);
    }

    /**
     * 获取指定路径下的文件
     */
    public static File getFileInDir(String prefix, String fileName, boolean isCache) {
        // fileName may hold subfolders: "logs/a.txt" yields dir/logs/a.txt and creates dir/logs
        // first, while the file itself is left uncreated.
        File dir = getStorageDir(prefix, isCache);
        if (dir == null) {
            return null;
        }
        File file = new File(dir, fileName);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }
}
