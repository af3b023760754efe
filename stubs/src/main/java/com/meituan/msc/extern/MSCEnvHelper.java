// Stand-in for the MSC mini-program SDK's environment (outside code, not served): keeps the app's
// information, city and user sources the host hands in, the listeners it registers for page load
// failures, and trims the mini-program's temp files.
package com.meituan.msc.extern;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;
import com.meituan.msc.common.framework.a;
import com.meituan.msc.common.utils.ActivityUtils;
import com.meituan.msc.common.utils.u;

import java.io.File;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MSCEnvHelper {
    static final List<IPageLoadFailedListener> PAGE_LOAD_FAILED_LISTENERS = new CopyOnWriteArrayList<>();

    static volatile IEnvInfo envInfo;
    static volatile d cityController;
    static volatile b userCenter;
    static volatile String defaultAppId;

    private MSCEnvHelper() {
    }

    public static void init(IEnvInfo info) {
        envInfo = info;
    }

    public static IEnvInfo getEnvInfo() {
        return envInfo;
    }

    public static void setCityController(d controller) {
        cityController = controller;
    }

    public static void setMSCUserCenter(b center) {
        userCenter = center;
    }

    public static void registerPageLoadFailedListener(IPageLoadFailedListener listener) {
        PAGE_LOAD_FAILED_LISTENERS.add(listener);
    }

    /** The SDK's own preferences, in the app's context (or, before the host hands it in, the container's). */
    public static SharedPreferences getDefaultSharedPreferences() {
        Context context = envInfo != null ? envInfo.getApplicationContext() : null;
        if (context == null && ActivityUtils.getActivity() != null) {
            context = ActivityUtils.getActivity().getApplicationContext();
        }
        if (context == null) {
            throw new IllegalStateException("MSC has no context yet");
        }
        return context.getSharedPreferences("msc_default", Context.MODE_PRIVATE);
    }

    /** The mini-program's temp folder: its cache's msc/APPID/tmp. */
    public static File tempDir(Context context, String appId) {
        return new File(context.getCacheDir(), "msc/" + appId + "/tmp");
    }

    /** The mini-program's user temp files: its files' msc/APPID/usr/tmp. */
    public static File usrTmpDir(Context context, String appId) {
        return new File(context.getFilesDir(), "msc/" + appId + "/usr/tmp");
    }

    /**
     * Trims the mini-program's temp folder and user temp files, oldest first, to their limits in
     * MB (a negative limit empties them), then reports to the callback.
     */
    public static void cleanTempFiles(Context context, String appId, String key, int tempDirSizeLimit,
            int usrTmpFilesSizeLimit, a<Void> callback) {
        try {
            u.i(tempDir(context, appId), "", tempDirSizeLimit * 1024L * 1024L);
            u.i(usrTmpDir(context, appId), "", usrTmpFilesSizeLimit * 1024L * 1024L);
        } catch (RuntimeException e) {
            callback.a(key + ": " + e.getMessage(), e);
            return;
        }
        callback.onSuccess(null);
    }

    /** The mini program that a container opens when its intent names none. */
    public static void setDefaultAppID(String appId) {
        defaultAppId = appId;
    }
}
