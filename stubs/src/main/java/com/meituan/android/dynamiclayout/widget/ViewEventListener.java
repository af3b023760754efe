// Stand-in for the dynamic layout engine (outside code, not served; the engine is not rebuilt): what hears how a dynamic layout's scrolling views move.
package com.meituan.android.dynamiclayout.widget;

import android.view.View;

public interface ViewEventListener {
    void onScrollChanged(View view, int l, int t, int oldl, int oldt);
}
