/*
 * Wraps a PreloadDispatcher as a PreloadRuntime watermark listener, holding only that final
 * reference.
 */
package com.sankuai.meituan.preload.impl;

/**
 * 预加载管理器监听器
 */
public final class PreloadManagerListener implements PreloadRuntime.WatermarkListener {
    public final PreloadDispatcher manager;

    public PreloadManagerListener(PreloadDispatcher manager) {
        this.manager = manager;
    }

}
