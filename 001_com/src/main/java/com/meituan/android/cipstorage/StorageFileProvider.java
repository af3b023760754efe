package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;

/**
 * The folder at a path under a channel's files (CIPStorageCenter.requestFilePath).
 */
public class StorageFileProvider {

    public static File getDir(Context context, String channel, String path, StorageType type) {
        return CIPStorageCenter.requestFilePath(context, channel, path);
    }
}
