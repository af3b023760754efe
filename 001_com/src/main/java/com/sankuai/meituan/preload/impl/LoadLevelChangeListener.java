/*
 * A single shared load-level change listener, which PreloadRuntime registers with the resource
 * watermark; it declares no members of its own.
 */
package com.sankuai.meituan.preload.impl;

import com.meituan.metrics.ResourceWatermark;

public final class LoadLevelChangeListener implements ResourceWatermark.b {

    public static final LoadLevelChangeListener INSTANCE = new LoadLevelChangeListener();

    private LoadLevelChangeListener() {
    }

}
