package com.priratia.xgfe.android.kmall.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.knb.RouterErrorActivity;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.login.ui.activity.LoginActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * What the router opened. Once a launch (of this or an earlier test) has set up the router, its
 * interceptors send the home route to the MSC home and, while signed out, a page that needs a
 * login to the login page, which opens that page after the login.
 */
public final class OpenedRoutes {

    private OpenedRoutes() {
    }

    /**
     * The page of {@code path} was asked for: the intent that opens it (after the login, when the
     * login page came first); null when no page has that path.
     */
    public static Intent opened(String path) {
        Intent next = "/mall/page/login".equals(path)
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() : nextStartedPastBareLogins();
        String opened = next.getComponent().getClassName();
        if (XGRouter.getInstance().getRouteInfo(path) == null) {
            // no page has that path: the router's miss opens its error page
            assertEquals(RouterErrorActivity.class.getName(), opened);
            return null;
        }
        if (opened.equals(LoginActivity.class.getName()) && !"/mall/page/login".equals(path)) {
            next.setExtrasClassLoader(RouteData.class.getClassLoader());
            RouteData after = next.getParcelableExtra("key_before_finish_route_data");
            assertEquals(path, after.getRoutePath());
            return after.createIntent(RuntimeEnvironment.getApplication());
        }
        if ("/mall/page/home".equals(path) && opened.equals(MainMSCActivity.class.getName())) {
            return next;
        }
        assertEquals(XGRouter.getInstance().getRouteInfo(path).getRouteClass().getName(), opened);
        return next;
    }

    /**
     * The app's next started page, passing over bare login pages: the back end's login-error handler
     * opens one on its own thread when a signed-out request (of this or an earlier test) comes back.
     */
    public static Intent nextStartedPastBareLogins() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && isBareLogin(next)) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    private static boolean isBareLogin(Intent intent) {
        intent.setExtrasClassLoader(RouteData.class.getClassLoader());
        return LoginActivity.class.getName().equals(intent.getComponent().getClassName())
                && !intent.hasExtra("key_before_finish_route_data");
    }
}
