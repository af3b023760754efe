/*
 * Sends library log messages to Logcat, to FileLogUtils and to an optional external LogHandler,
 * all behind one static enable flag. setLogEnable switches this class's flag and the file logger's
 * flag together. log turns a Throwable's stack trace into a message and sends it down the same
 * path.
 */
package com.meituan.android.common.locate.megrez.library.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MegrezLogUtils {
    private static final String TAG = "MegrezLogUtils ";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional sink for every logged message. When it is null, messages go only to Logcat and the
     * file.
     */
    private static LogHandler sLogHandler = null;
    private static boolean isLogEnable = false;

    /**
     * define whether log is enable
     *
     * @param enable: true or false
     */
    public static void setLogEnable(boolean enable) {
	// This guard uses if/else instead of an early return, with the same effect: a claimed call
	// skips the body.
	if ( PatchProxy.isSupport(new Object[]{(byte) (enable ? 1 : 0)}, null, changeQuickRedirect, true, "1a2f0047dc1a7b041582790322dff1cf", 4611686018427387904L) ) {
        PatchProxy.accessDispatch(new Object[]{(byte) (enable ? 1 : 0)}, null, changeQuickRedirect, true, "1a2f0047dc1a7b041582790322dff1cf");
		} else {
	        isLogEnable = enable;
	        FileLogUtils.setLogEnabled(enable);
		}
    }

    public static boolean isLogEnable() {
        return isLogEnable;
    }

    public static void d(String msg) {
		if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, true, "2cbffa6990931ee4e138b466deabd93b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, true, "2cbffa6990931ee4e138b466deabd93b");
            return;
        }
        // Nothing is emitted while logging is disabled. When it is enabled, FileLogUtils.d queues
        // its file write to run later, while the handler is called synchronously on the caller's
        // thread.
        if (isLogEnable) {
            Log.d(TAG, msg);
            FileLogUtils.d(msg);

            // if outer handler exist, then hand over the log
            if (sLogHandler != null) {
                sLogHandler.onGotNewLog(msg);
            }
        }
    }

    public static void log(Throwable throwable) {
	if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "e9f44af82b91409faab3b1941dc7750a", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "e9f44af82b91409faab3b1941dc7750a");
	} else {
	        // The full stack trace becomes one message, so it is recorded only when logging is
	        // enabled.
	        String message = Log.getStackTraceString(throwable);
	        MegrezLogUtils.d(message);
		}
    }

    /**
     * set a {@link LogHandler}
     */
    public static void setLogHandler(LogHandler logHandler) {
        sLogHandler = logHandler;
    }

    /**
     * 用于接管Log信息
     */
    public interface LogHandler {
        void onGotNewLog(String log);
    }
}
