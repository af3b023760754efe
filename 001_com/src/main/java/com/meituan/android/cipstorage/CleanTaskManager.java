package com.meituan.android.cipstorage;

/**
 * Stand-in for the storage SDK's CleanTaskManager (outside code): the type of its scheduled clean tasks.
 * Its scheduler is not part of this app; the app cleans storage with its own StorageCleaner.
 */
public class CleanTaskManager {

    public abstract static class CleanTask {
    }
}
