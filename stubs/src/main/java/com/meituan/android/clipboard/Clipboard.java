// Stand-in for the clipboard SDK (outside code, not served): once initialised with a context, puts
// text on Android's clipboard and reports the result.
package com.meituan.android.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class Clipboard {
    private static Context appContext;

    public interface Task {
        void run();
    }

    private Clipboard() {
    }

    /** Keeps the application context and runs the task that waits for the clipboard. */
    public static void init(Context context, Task task) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        task.run();
    }

    public static void setText(String bzCode, String text, String appCode, ClipCallback callback) {
        ClipboardManager manager = appContext == null ? null
                : (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            callback.onFail(-1, new IllegalStateException("no clipboard"));
            return;
        }
        manager.setPrimaryClip(ClipData.newPlainText(bzCode, text));
        callback.onSuccess();
    }
}
