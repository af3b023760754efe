// Stand-in for the network-log SDK's writer (outside code, not served): writes each entry to the
// Android log under the tag "Logan", with its level and tags.
package com.dianping.networklog;

import android.content.Context;
import android.util.Log;

import dianping.com.nvlinker.NVLinker;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Logan {

    private static volatile NVLinker.ILikner linker;

    private Logan() {
    }

    /** Starts the log for the app; the linker names the user in each upload. */
    public static void init(Context context, int appId, String channel, String appVersion, NVLinker.ILikner nvLinker) {
        linker = nvLinker;
        Log.i("Logan", "init appId=" + appId + " channel=" + channel + " version=" + appVersion);
    }

    public static void w(String content, int type) {
        w(content, type, null);
    }

    public static void w(String content, int type, String[] tags) {
        Log.i("Logan", type + (tags == null ? "" : " " + Arrays.toString(tags)) + " " + content);
    }

    /**
     * Upload of the given days' logs: no log server here, so the request is written to the log;
     * entries go to the Android log, not to day files, so each day's status is 401 (no file).
     */
    public static void s(String[] dates, String unionId, c config, String source) {
        Log.i("Logan", "upload " + Arrays.toString(dates) + " unionId=" + unionId
                + (config == null ? "" : " userId=" + config.userId) + " source=" + source);
        UploadLogStatusListener listener = statusListener;
        if (listener != null && dates != null) {
            for (String date : dates) {
                listener.onStatus(date, 401);
            }
        }
    }

    /** Told the outcome of each day's upload. */
    public interface UploadLogStatusListener {
        void onStatus(String date, int statusCode);
    }

    /** Told of uploads that the log server asks for (pushed requests). */
    public interface UploadCallback {
        void onUpload(String date, String type);
    }

    private static volatile UploadLogStatusListener statusListener;
    private static final List<UploadCallback> uploadCallbacks = new CopyOnWriteArrayList<>();

    /** Debug echo of entries: they go to the Android log either way. */
    public static void setDebug(boolean on) {
    }

    public static void setOnLisenterUploadLogStatus(UploadLogStatusListener listener) {
        statusListener = listener;
    }

    public static void addUploadCallback(UploadCallback callback) {
        uploadCallbacks.add(callback);
    }
}
