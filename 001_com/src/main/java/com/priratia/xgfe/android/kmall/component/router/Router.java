package com.priratia.xgfe.android.kmall.component.router;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.priratia.xgfe.android.kmall.component.router.data.HomeRouteData;

/**
 * The pages' named navigations, each a route handed to {@link XGRouter} (whose interceptors,
 * registered by XGRouterInit, send "/mall/page/home" on to the current home page).
 */
public final class Router {

    private static final Router INSTANCE = new Router();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the home page on tab {@code index}; the home page opens {@code routeUrl} (the
     * "KEY_ROUTE_URL" extra), when there is one, once it is up.
     */
    public void navigate(int index, @Nullable String routeUrl, @NonNull Context context) {
        HomeRouteData routeData = new HomeRouteData(index);
        routeData.putString("KEY_ROUTE_URL", routeUrl);
        XGRouter.getInstance().navigation(routeData, context);
    }
}
