// Stand-in for the dynamic layout engine (outside code, not served; the engine is not rebuilt): hands a scrolling view's moves to its listener while the listener is still there.
package com.meituan.android.dynamiclayout.widget;

import android.view.View;

import java.lang.ref.WeakReference;

public class PageScrollDispatcher {

    public static void dispatchScrollChanged(WeakReference<ViewEventListener> listenerRef, View view,
                                             int l, int t, int oldl, int oldt) {
        ViewEventListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener != null) {
            listener.onScrollChanged(view, l, t, oldl, oldt);
        }
    }
}
