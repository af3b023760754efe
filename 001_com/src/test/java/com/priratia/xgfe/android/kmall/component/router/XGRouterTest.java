package com.priratia.xgfe.android.kmall.component.router;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The router through its own entry points: a page's after-open route and a URL. The route table
 * that registers the pages (RouteTable) joins the build with the pages of parts 13-17, so until
 * then every path is unknown to it.
 */
@RunWith(RobolectricTestRunner.class)
public class XGRouterTest {

    /** A page of the router's base class, as every routed screen is. */
    public static class Page extends XGRouterBaseActivity {
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void unknownPathOpensNoPageAndDoesNotLoopOnTheErrorRoute() {
        Intent intent = new Intent();
        intent.putExtra("key_after_open_route_data", new RouteData("/mall/page/nowhere"));
        Page page = Robolectric.buildActivity(Page.class, intent).create().get();
        // the unknown path falls back to the error route once, which is unknown too: nothing opens
        assertNull(shadowOf(page).getNextStartedActivity());

        XGRouter.getInstance().openUrl("kmall://mall/page/nowhere?id=1", page);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(XGRouter.getInstance().getRouteInfo(XGRouter.ROUTER_ERROR_PATH));
    }

}
