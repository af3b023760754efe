package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the child views that a container takes out at a rebind, so that the next bind reuses them
 * instead of inflating new ones.
 */
public class ViewPool<T extends View> {

    /** Makes a new view when the pool has none for the context. */
    public interface Creator<T> {
        T create();
    }

    private final List<T> pool = new ArrayList<>();

    /**
     * A pooled view made with the same context, else a new one from the creator.
     */
    public T obtain(Context context, Creator<? extends T> creator) {
        for (int i = pool.size() - 1; i >= 0; i--) {
            T view = pool.get(i);
            if (view.getContext() == context) {
                pool.remove(i);
                return view;
            }
        }
        return creator.create();
    }

    /**
     * Takes the children of the parent that are of the given type out of it and keeps them.
     */
    public void recycle(ViewGroup parent, Class<? extends T> type) {
        if (parent == null) {
            return;
        }
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (type.isInstance(child)) {
                parent.removeViewAt(i);
                pool.add(type.cast(child));
            }
        }
    }
}
