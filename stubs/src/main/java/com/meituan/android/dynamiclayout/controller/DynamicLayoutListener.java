// Stand-in for the dynamic layout engine (outside code, not served; the engine is not rebuilt): what hears that a layout host's view has gone.
package com.meituan.android.dynamiclayout.controller;

public interface DynamicLayoutListener {
    void onLayoutFragmentDestroy(DynamicLayoutHost host);
}
