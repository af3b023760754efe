package com.sankuai.meituan.navigation.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * A place a Navigator can move to, under the id that its element in a graph resource gives it.
 */
public abstract class NavDestination {
    @Nullable
    private final Navigator<? extends NavDestination> navigator;
    @IdRes
    private int id;

    /**
     * The navigator is the one that shows this destination; a graph, which no navigator shows,
     * passes null.
     */
    public NavDestination(@Nullable Navigator<? extends NavDestination> navigator) {
        this.navigator = navigator;
    }

    @Nullable
    public final Navigator<? extends NavDestination> getNavigator() {
        return this.navigator;
    }

    @IdRes
    public final int getId() {
        return this.id;
    }

    public final void setId(@IdRes int id) {
        this.id = id;
    }

    /**
     * Reads the attributes of this destination's element in a graph resource: here its android:id.
     */
    public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs) {
        TypedArray array = context.getResources().obtainAttributes(attrs, new int[]{android.R.attr.id});
        this.id = array.getResourceId(0, 0);
        array.recycle();
    }
}
