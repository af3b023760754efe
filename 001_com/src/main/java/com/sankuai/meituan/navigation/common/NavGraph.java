/*
 * Holds a graph's destinations keyed by id and reads the start destination's id from its resource
 * element. NavController follows getStartDestination through findNode, graph by graph, to pick
 * what to show. No navigator shows a graph itself, so the constructor passes null.
 */
package com.sankuai.meituan.navigation.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.priratia.xgfe.android.kmall.R;

/**
 * A navigation graph: its destinations by id and the one that is shown first (app:startDestination).
 */
public class NavGraph extends NavDestination {
    private final SparseArray<NavDestination> nodes = new SparseArray<>();
    @IdRes
    private int startDestination;

    public NavGraph() {
        super(null);
    }

    @Override
    public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs) {
        super.onInflate(context, attrs);
        TypedArray array = context.getResources().obtainAttributes(attrs, new int[]{R.attr.startDestination});
        // This is 0 when the element has no app:startDestination, and findNode(0) then finds
        // nothing unless some destination has id 0.
        this.startDestination = array.getResourceId(0, 0);
        array.recycle();
    }

    public final void addDestination(@NonNull NavDestination node) {
        // Keyed by the node's id at the time it is added, so that id must be set first. A later
        // destination with the same id replaces the earlier one.
        this.nodes.put(node.getId(), node);
    }

    @Nullable
    public final NavDestination findNode(@IdRes int id) {
        return this.nodes.get(id);
    }

    @IdRes
    public final int getStartDestination() {
        return this.startDestination;
    }
}
