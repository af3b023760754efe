package com.sankuai.meituan.router.config;

import java.util.List;

/**
 * Route rules that apply when no online rule matches.
 */
public interface RouteConfigProvider {
    List<RouteConfig> getConfigs();
}
