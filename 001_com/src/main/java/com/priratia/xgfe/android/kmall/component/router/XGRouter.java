package com.priratia.xgfe.android.kmall.component.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.utils.ActivityTracker;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.RouteInfo2;
import com.priratia.xgfe.android.router.XGRouterRecord;

import rx.functions.Action0;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's router: a route path opens the activity that RouteTable registers for it, after the
 * interceptors have had their turn, and a page's {@code $$Route$$ParamInject} fills its fields.
 */
public final class XGRouter {

    private static final String TAG = "XGRouter";
    /** The generated route table, loaded by name like the injectors. */
    private static final String ROUTE_TABLE = "com.priratia.xgfe.android.router.RouteTable";
    private static final String INJECTOR_SUFFIX = "$$Route$$ParamInject";
    public static final String ROUTER_ERROR_PATH = "/mall/page/routerError";

    private static final XGRouter INSTANCE = new XGRouter();

    private Map<String, RouteInfo2> routes;
    private final List<RouteInterceptor> interceptors = new ArrayList<>();

    public static XGRouter getInstance() {
        return INSTANCE;
    }

    private synchronized Map<String, RouteInfo2> routes() {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                Object table = Class.forName(ROUTE_TABLE).newInstance();
                table.getClass().getMethod("registerRoutes", Map.class).invoke(table, routes);
            } catch (Exception e) {
                Log.e(TAG, "route table not loaded", e);
            }
        }
        return routes;
    }

    @Nullable
    public RouteInfo2 getRouteInfo(String routePath) {
        return routePath == null ? null : routes().get(routePath);
    }

    /** Interceptors run in the order they were added; each sees the route the previous returned. */
    public void addInterceptor(RouteInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public void navigate(@NonNull RouteData routeData, @NonNull Context context) {
        navigation(routeData, context);
    }

    /** Opens the page of {@code routePath} from the app (a new task). */
    public void navigate(@NonNull String routePath) {
        navigation(new RouteData(routePath), KmallApplication.getInstance());
    }

    public void navigation(@NonNull RouteData routeData, @NonNull Context context) {
        RouteInfo2 routeInfo = getRouteInfo(routeData.getRoutePath());
        for (int i = 0; routeInfo != null && i < interceptors.size(); i++) {
            RouteData intercepted = interceptors.get(i).intercept(routeData, routeInfo);
            if (intercepted != null) {
                routeData = intercepted;
                routeInfo = getRouteInfo(routeData.getRoutePath());
            }
        }
        Intent intent = routeInfo == null ? null : routeData.createIntent(context);
        if (intent == null) {
            Log.e(TAG, "no page for route " + routeData.getRoutePath());
            if (!ROUTER_ERROR_PATH.equals(routeData.getRoutePath())) {
                navigation(new RouteData(ROUTER_ERROR_PATH), context);
            }
            return;
        }
        context.startActivity(intent);
    }

    /** Opens the page whose route path is the URL's path, with the URL's query as parameters. */
    public void openUrl(String url, @NonNull Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        RouteData routeData = new RouteData(uri.getPath() == null ? "" : uri.getPath());
        routeData.setUri(uri);
        navigation(routeData, context);
    }

    /**
     * Opens a link: the page whose route path is the link's path (a web link too, when the app
     * has that page), else a web link in the app's web page; {@code onMiss} runs when neither can
     * open it.
     */
    public void jumpByUrl(@NonNull Uri uri, @NonNull Context context, @NonNull Runnable onMiss) {
        String scheme = uri.getScheme();
        if (getRouteInfo(uri.getPath()) != null) {
            openUrl(uri.toString(), context);
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Router.getInstance().openWebPage(uri.toString(), context);
        } else {
            onMiss.run();
        }
    }

    /** An action link ("/action/finish"): it opens no page, and the page that got it closes. */
    public void handleFinishAction(@NonNull Uri uri) {
        Log.i(TAG, "finish action " + uri);
    }

    /** Fills the page's route parameters through its generated injector, when it has one. */
    public void inject(Object target) {
        if (target == null) {
            return;
        }
        try {
            Class<?> injectorClass = Class.forName(target.getClass().getName() + INJECTOR_SUFFIX);
            ((Injector) injectorClass.newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no route injector for " + target.getClass().getName());
        } catch (InstantiationException | IllegalAccessException e) {
            Log.e(TAG, "route injector failed", e);
        }
    }

    /**
     * Opens a link as jumpByUrl does: {@code onSuccess} gets the record of the opened link,
     * {@code onFail} runs when nothing can open it.
     */
    public void navigation(String url, @NonNull Context context, Action0 onFail,
            Action1<XGRouterRecord> onSuccess) {
        boolean[] missed = {TextUtils.isEmpty(url)};
        if (!missed[0]) {
            jumpByUrl(Uri.parse(url), context, () -> missed[0] = true);
        }
        if (missed[0]) {
            onFail.call();
        } else {
            onSuccess.call(new XGRouterRecord(url));
        }
    }

    /** Closes the open pages of {@code routePath} (those the activity tracker holds). */
    public void nativeFinishPage(String routePath) {
        RouteInfo2 routeInfo = getRouteInfo(routePath);
        if (routeInfo == null) {
            return;
        }
        for (Activity page : new ArrayList<>(ActivityTracker.getInstance().getActivities())) {
            if (page.getClass() == routeInfo.getRouteClass()) {
                page.finish();
            }
        }
    }

    /** Counts {@code page} among the open pages that nativeFinishPage closes (a page added twice stands once). */
    public void addActivity(Activity page) {
        ActivityTracker.getInstance().getActivities().add(page);
    }
}
