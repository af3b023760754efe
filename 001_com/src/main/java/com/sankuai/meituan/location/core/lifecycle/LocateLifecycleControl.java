/*
 * Tracks whether the app is in the background and passes foreground and background switches on to
 * native code. A lazily created singleton records the state in a static volatile flag before any
 * native call. The native call happens only when NativeChecker.check passes, so isBackground()
 * reflects the latest switch even when the native side is skipped.
 */
package com.sankuai.meituan.location.core.lifecycle;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.location.core.utils.NativeChecker;

public class LocateLifecycleControl {
    static {
        b.c(682061540733241587L);
    }

    public void init() {
    }

    private volatile static LocateLifecycleControl mLocateLifecycleControl;
    private static volatile boolean isBackground = false;

    /**
     * Double-checked locking; the volatile field lets other threads see the instance once it has
     * been built.
     */
    public static LocateLifecycleControl getInstance() {
        if (mLocateLifecycleControl == null) {
            synchronized (LocateLifecycleControl.class) {
                if (mLocateLifecycleControl == null) {
                    mLocateLifecycleControl = new LocateLifecycleControl();
                }
            }
        }
        return mLocateLifecycleControl;
    }

    public void onAppBackground() {
        isBackground = true;
        if (NativeChecker.check(
                "LocateLifecycleControl::onAppBackground")) {
            nativeOnBackground();
        }
    }

    public void onAppForeground() {
        isBackground = false;
        if (NativeChecker.check(
                "LocateLifecycleControl::onAppForeground")) {
            nativeOnForeground();
        }
    }

    private LocateLifecycleControl() {
    }

    public static boolean isBackground() {
        return isBackground;
    }

    private static native void nativeOnForeground();

    private static native void nativeOnBackground();
}
