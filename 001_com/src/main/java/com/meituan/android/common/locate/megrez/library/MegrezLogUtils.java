/*
 * Debug logging switch for the location library: d writes to the Android debug log under a fixed
 * tag only while the shared static flag is on, and setLogEnable changes that flag for every caller
 * in the process.
 */
package com.meituan.android.common.locate.megrez.library;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MegrezLogUtils {


    /**
     * Each method first asks PatchProxy whether a redirect is installed for it; when one is, the
     * call goes to accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MegrezLogUtils ";

    /**
     * Starts false, so messages are dropped until setLogEnable(true) is called.
     */
    private static boolean isLogEnable;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e557f58b3beed4d913b0bba925bb61a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e557f58b3beed4d913b0bba925bb61a4", new Class[0], Void.TYPE);
        } else {
            isLogEnable = false;
        }
    }

    public MegrezLogUtils() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89d7b2be0ce540b8c163781c8aa99692", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89d7b2be0ce540b8c163781c8aa99692", new Class[0], Void.TYPE);

        }
    }

    public static void d(String msg) {

        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, true, "901cb56807383818f7d06773cfe3fcd3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, true, "901cb56807383818f7d06773cfe3fcd3", new Class[]{String.class}, Void.TYPE);
        } else if (isLogEnable) {
            Log.d(TAG, msg);
        }
    }

    public static void setLogEnable(boolean enable) {

        // The boolean is boxed as a Byte of 1 or 0 for the dispatch path; only the else branch
        // changes the flag.
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "1aa059840fcbdbd8d6954a5a25fc7ca9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "1aa059840fcbdbd8d6954a5a25fc7ca9", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            isLogEnable = enable;
        }
    }
}
