// Stand-in for the dynamic layout engine (outside code, not served; the engine is not rebuilt): a view that lets go of what it holds (images, players) when its page leaves the screen.
package com.meituan.android.dynamiclayout.widget;

public interface ReleasableView {
    void release();
}
