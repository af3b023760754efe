// Stand-in for the dynamic loader SDK's entry (outside code, not served; its download server can't
// be had): a native library counts as available when the app already ships it, nothing is
// downloaded, and loading goes through System.loadLibrary.
package com.meituan.android.loader;

import android.content.Context;

import java.io.File;

public final class DynLoader {
    private DynLoader() {
    }

    public static void init(String business, DynInitCallback callback) {
        if (callback != null) {
            callback.onInitFinish();
        }
    }

    public static boolean available(Context context, String soName, int type) {
        if (context == null || soName == null) {
            return false;
        }
        String dir = context.getApplicationInfo().nativeLibraryDir;
        return dir != null && new File(dir, System.mapLibraryName(soName)).isFile();
    }

    /** There is no download server here, so every download fails. */
    public static void toggleDownload(DynDownloadCallback callback, DynParams params, boolean isForce) {
        if (callback != null) {
            callback.onDynDownloadFailure();
        }
    }

    public static boolean load(String soName) {
        try {
            System.loadLibrary(soName);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
