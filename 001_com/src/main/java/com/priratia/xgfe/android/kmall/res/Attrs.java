package com.priratia.xgfe.android.kmall.res;

import com.priratia.xgfe.android.kmall.R;

/**
 * The styleable attribute sets the app's own views read.
 */
public final class Attrs {

    public static final int[] MaxHeightRecyclerView = R.styleable.MaxHeightRecyclerView;

    public static final int[] AutoScrollRecyclerView = R.styleable.AutoScrollRecyclerView;

    private Attrs() {
    }
}
