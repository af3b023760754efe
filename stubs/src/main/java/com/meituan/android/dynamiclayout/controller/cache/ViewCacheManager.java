// Stand-in for the dynamic layout engine (outside code, not served; the engine is not rebuilt): the pool of removed views the engine reuses when it builds layouts. No engine builds layouts here,
// so nothing would reuse a view and none is kept.
package com.meituan.android.dynamiclayout.controller.cache;

import android.view.View;

public class ViewCacheManager {
    private static final ViewCacheManager INSTANCE = new ViewCacheManager();

    public static ViewCacheManager getInstance() {
        return INSTANCE;
    }

    public void recycleView(View view) {
    }
}
