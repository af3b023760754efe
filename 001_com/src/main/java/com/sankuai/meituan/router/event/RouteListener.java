package com.sankuai.meituan.router.event;

/**
 * Told of each route taken through a route rule, before it is reported.
 */
public interface RouteListener {
    void onRouteRecorded(RouteTrace trace);
}
