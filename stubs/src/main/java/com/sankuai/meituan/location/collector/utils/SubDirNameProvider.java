// Stand-in for the location collector SDK's store sub-directory name (outside code, not served):
// one sub-directory per process, so that processes never write the same files.
package com.sankuai.meituan.location.collector.utils;

import android.app.Application;
import android.content.Context;

public class SubDirNameProvider {
    private static volatile SubDirNameProvider sInstance;
    private final String mSubDirName;

    private SubDirNameProvider(Context context) {
        String process = Application.getProcessName();
        String packageName = context.getPackageName();
        if (process == null || process.equals(packageName)) {
            mSubDirName = "main";
        } else {
            mSubDirName = process.substring(process.indexOf(':') + 1).replace(':', '_').replace('.', '_');
        }
    }

    public static SubDirNameProvider getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SubDirNameProvider.class) {
                if (sInstance == null) {
                    sInstance = new SubDirNameProvider(context);
                }
            }
        }
        return sInstance;
    }

    public String getSubDirName() {
        return mSubDirName;
    }
}
