/*
 * Wraps the shared ConfigManager for widgets: every loader passes bean and alpha requests straight
 * through, so all loaders read the same cached styles.
 */
package com.meituan.peacock;

import android.content.Context;

/**
 * The widgets' second name for {@link ConfigManager}: loads a style bean and the state alphas.
 */
public class PckStyleLoader {
    private final ConfigManager configManager;

    private PckStyleLoader(ConfigManager configManager) {
        this.configManager = configManager;
    }

    /**
     * A new loader on each call, but each wraps the one ConfigManager singleton.
     */
    public static PckStyleLoader from(Context context) {
        return new PckStyleLoader(ConfigManager.get(context));
    }

    public static PckStyleLoader getInstance(Context context) {
        return from(context);
    }

    public <T> T load(Class<T> beanClass, String pClass) {
        return configManager.getBean(beanClass, pClass);
    }

    /**
     * Same as load: null when the widget has no section or merging fails.
     */
    public <T> T loadStyle(Class<T> beanClass, String pClass) {
        return load(beanClass, pClass);
    }

    public float loadEnabledAlpha(String widgetName) {
        return configManager.getEnabledAlpha(widgetName);
    }

    public float loadDisabledAlpha(String widgetName) {
        return configManager.getDisabledAlpha(widgetName);
    }
}
