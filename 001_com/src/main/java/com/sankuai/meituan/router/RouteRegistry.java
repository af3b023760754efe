package com.sankuai.meituan.router;

import android.content.Context;

import com.sankuai.meituan.arbiter.hook.MTInstrumentation;
import com.sankuai.meituan.router.config.RouteConfigProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The router added to the launch hook: holds the page routers by route name and the provider of
 * route rules that apply when no online rule matches.
 */
public class RouteRegistry extends MTInstrumentation {
    private static final Map<String, PageRouter> pageRouters = new ConcurrentHashMap<>();

    private final Context context;
    private final RouteConfigProvider provider;

    public RouteRegistry(Context context, RouteConfigProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    /** Reloads the online route rules from the cache when none are loaded yet. */
    public static void refresh() {
        RouteMatcher.loadCachedConfig();
    }

    public static PageRouter findPageRouter(String routeName) {
        return routeName == null ? null : pageRouters.get(routeName);
    }
}
