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

    /** Opens the goods detail page of {@code csuCode}; {@code pageSource} tells it which screen opened it. */
    public void openGoodsDetail(int pageSource, long csuCode, @NonNull Context context) {
        RouteData routeData = new RouteData("/mall/page/csuDetail");
        routeData.putLong("csuCode", csuCode);
        routeData.putInt("openSource", pageSource);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /** Opens {@code url} in the app's web page. */
    public void openWebPage(String url, @Nullable String title, boolean canShare, @NonNull Context context) {
        RouteData routeData = new RouteData("/mall/page/knbWebView");
        routeData.putString("url", url);
        routeData.putString("title", title);
        routeData.putBoolean("canShare", canShare);
        XGRouter.getInstance().navigation(routeData, context);
    }

    /** Opens an app link: the page whose route path is the link's path, with its query as parameters. */
    public void open(@NonNull Context context, String link) {
        XGRouter.getInstance().openUrl(link, context);
    }
}
