package com.meituan.metrics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The providers of custom tags that metrics reports carry, registered once each.
 */
public final class MetricsRegistry {

    private static final List<CustomTagsProvider> PROVIDERS = new CopyOnWriteArrayList<>();

    private MetricsRegistry() {
    }

    public static void register(CustomTagsProvider provider) {
        if (provider != null && !PROVIDERS.contains(provider)) {
            PROVIDERS.add(provider);
        }
    }
}
