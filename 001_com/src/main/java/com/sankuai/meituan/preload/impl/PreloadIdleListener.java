/*
 * Holds a PreloadIdleMonitor so it can be registered as a PreloadRuntime watermark listener; the
 * monitor creates, adds and removes it.
 */
package com.sankuai.meituan.preload.impl;

/**
 * 预加载空闲监听器
 */
public final class PreloadIdleListener implements PreloadRuntime.WatermarkListener {
    public final PreloadIdleMonitor idleMonitor;

    /**
     * 构造函数，注入空闲检测器实例
     *
     * @param idleMonitor 空闲检测器实例
     */
    public PreloadIdleListener(PreloadIdleMonitor idleMonitor) {
        this.idleMonitor = idleMonitor;
    }
}
