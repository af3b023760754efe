// Stand-in for the MRN engine's root view registry (not in the first commit): the container that shows
// a bundle's root view adds it under its root tag; closing a root tag finishes the page that shows it.
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;

public final class RootViewUtils {
    private static final SparseArray<WeakReference<View>> rootViews = new SparseArray<>();

    private RootViewUtils() {
    }

    public static synchronized void addRootView(int rootTag, View rootView) {
        rootViews.put(rootTag, new WeakReference<>(rootView));
    }

    /** Finishes the page showing the root view of that tag; an unknown tag closes nothing. */
    public static void closeRootView(int rootTag) {
        WeakReference<View> ref;
        synchronized (RootViewUtils.class) {
            ref = rootViews.get(rootTag);
            rootViews.remove(rootTag);
        }
        View view = ref == null ? null : ref.get();
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
