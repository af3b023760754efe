/*
 * Hook that takes a route plus its RouteInfo2 and returns a route, or null, in its place.
 */
package com.priratia.xgfe.android.kmall.component.router;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.priratia.xgfe.android.router.RouteInfo2;

public interface RouteInterceptor {
    @Nullable
    RouteData intercept(@NonNull RouteData routeData, @NonNull RouteInfo2 routeInfo);
}
