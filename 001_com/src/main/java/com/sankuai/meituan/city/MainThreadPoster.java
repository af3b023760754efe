/*
 * Posts runnables to the main looper through one shared instance. The holder class creates that
 * instance on the first getInstance call, and post recreates the handler if the public field was
 * set to null.
 */
package com.sankuai.meituan.city;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.paladin.PaladinLoader;

public class MainThreadPoster {
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        PaladinLoader.register(8048139441291486144L);
    }

    public void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    private MainThreadPoster() {
    }

    public static MainThreadPoster getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static MainThreadPoster instance = new MainThreadPoster();
    }
}
