// Stand-in for the dynamic layout engine (outside code, not served; the engine is not rebuilt): the layouts the engine has built for one host. No layout is built here, so there is none to drop.
package com.meituan.android.dynamiclayout.controller.cache;

public class LayoutCache {

    public void clear() {
    }
}
