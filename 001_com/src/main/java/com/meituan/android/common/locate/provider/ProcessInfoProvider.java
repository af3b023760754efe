package com.meituan.android.common.locate.provider;

import android.content.Context;

import com.sankuai.common.utils.ProcessUtils;

/**
 * The process the location SDK runs in, and a prefix that keeps each process's files apart.
 */
public class ProcessInfoProvider {
    private static volatile ProcessInfoProvider sInstance;

    private final boolean mMainProcess;
    private final String mDirSafeName;

    private ProcessInfoProvider(Context context) {
        String name = ProcessUtils.getCurrentProcessName(context);
        mMainProcess = ProcessUtils.isMainProcess(context);
        int colon = name == null ? -1 : name.indexOf(':');
        // the main process keeps plain names; another one prefixes them with its own suffix
        mDirSafeName = mMainProcess || colon < 0 ? "" : name.substring(colon + 1).replaceAll("[^A-Za-z0-9_]", "_") + "_";
    }

    public static ProcessInfoProvider getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ProcessInfoProvider.class) {
                if (sInstance == null) {
                    sInstance = new ProcessInfoProvider(context);
                }
            }
        }
        return sInstance;
    }

    public boolean isInMainProcess() {
        return mMainProcess;
    }

    public String getDirSafeProcessName() {
        return mDirSafeName;
    }
}
