package com.priratia.xgfe.android.kmall.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.router.RouteInfo2;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the router opened, whether or not the build holds the route table yet. */
public final class OpenedRoutes {

    private OpenedRoutes() {
    }

    /** The page of {@code path} was asked for: its activity once the route table holds it (returned), else the router's miss (null). */
    public static Intent opened(String path) {
        RouteInfo2 route = XGRouter.getInstance().getRouteInfo(path);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (route == null) {
            assertTrue(path, ShadowLog.getLogsForTag("XGRouter").stream().anyMatch(log -> log.msg.equals("no page for route " + path)));
            return null;
        }
        assertEquals(route.getRouteClass().getName(), next.getComponent().getClassName());
        return next;
    }
}
