package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;

/**
 * Makes the folder at a path under a channel's files when it is missing; true when it is there.
 */
public class StorageDirCreator {

    public static boolean ensureDir(Context context, String channel, StorageType type, String path) {
        File dir = StorageFileProvider.getDir(context, channel, path, type);
        return dir.isDirectory() || dir.mkdirs();
    }
}
