package com.meituan.metrics.config;

/**
 * The name the app's code gives MetricsConfig.
 */
public abstract class a extends MetricsConfig {
}
