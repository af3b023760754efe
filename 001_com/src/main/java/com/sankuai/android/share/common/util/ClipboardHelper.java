/*
 * Copies text to the clipboard once the clipboard component is ready. copyText wraps the copy in a
 * task, records that task under its Context and hands it to Clipboard.init. When the task runs, it
 * first drops itself from the pending map and then calls Clipboard.setText, which passes the
 * result on to the caller's ClipboardCallback.
 */
package com.sankuai.android.share.common.util;

import android.content.Context;

import com.meituan.android.clipboard.ClipCallback;
import com.meituan.android.clipboard.Clipboard;
import com.sankuai.android.share.util.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;

public class ClipboardHelper {
    static {
        com.meituan.android.paladin.b.c(3555253932175528401L);
    }

    /**
     * Holds each copy task per Context until it runs, in a plain HashMap, so access goes through
     * synchronized methods.
     */
    private static final HashMap<Context, ArrayList<Clipboard.Task>> pendingCopyTasks = new HashMap<>();

    /**
     * Synchronized on the class, which also guards registerTask because registerTask is only
     * called from here. The callback is invoked directly from the clipboard result, so it must not
     * be null.
     */
    public synchronized static void copyText(Context context, String bzCode, String copyText, String appCode, ClipboardCallback callback) {
        Clipboard.Task doCopy = new Clipboard.Task() {
            @Override
            public void run() {
                // Removing the task before copying keeps the map from holding this task, and its
                // Context, after it has run.
                unregisterTask(context, this);
                doCopy(callback, bzCode, copyText, appCode);
            }
        };
        registerTask(context, doCopy);
        Clipboard.init(context, doCopy);
    }

    private static void doCopy(ClipboardCallback callback, String bzCode, String copyText, String appCode) {
        LogUtils2.log("copyText-剪切板初始化成功");
        Clipboard.setText(bzCode, copyText, appCode, new ClipCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess2();
            }

            @Override
            public void onFail(int i, Exception e) {
                callback.onFail2(i, e);
            }
        });
    }

    /**
     * Not synchronized itself; it relies on the class lock already held by copyText.
     */
    private static void registerTask(Context context, Clipboard.Task runnable) {
        ArrayList<Clipboard.Task> tasks = pendingCopyTasks.get(context);
        if (tasks != null) {
            tasks.add(runnable);
        } else {
            tasks = new ArrayList<>();
            tasks.add(runnable);
            pendingCopyTasks.put(context, tasks);
        }
    }

    private synchronized static void unregisterTask(Context context, Clipboard.Task runnable) {
        ArrayList<Clipboard.Task> tasks = pendingCopyTasks.get(context);
        // Drops the Context entry only when its list becomes empty, so the map never keeps empty
        // lists. A task that is not in the list leaves the map unchanged.
        if (tasks != null && tasks.remove(runnable) && tasks.isEmpty()) {
            pendingCopyTasks.remove(context);
        }
    }


    public static abstract class ClipboardCallback {
        public abstract void onSuccess2();

        public abstract void onFail2(int i, Exception e);
    }
}
