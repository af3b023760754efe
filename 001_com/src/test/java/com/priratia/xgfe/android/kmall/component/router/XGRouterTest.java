/*
 * Drives the router from a page built on XGRouterBaseActivity and checks, through the shadow's
 * queue of started activities, which activity each route starts. getNextStartedActivity removes
 * one intent per call, so a null right after proves the error page was started only once. The
 * tests cover an after-open route extra, kmall URLs whose query values come typed, https links
 * that match a registered path, a web link no page serves, and unknown paths.
 */
package com.priratia.xgfe.android.kmall.component.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.appcompat.R;

import com.priratia.xgfe.android.kmall.common.image.ui.ImagePreviewActivity;
import com.priratia.xgfe.android.kmall.component.knb.KNBWebViewActivity;
import com.priratia.xgfe.android.kmall.component.knb.RouterErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The router through its own entry points: a page's after-open route and a URL, with the pages
 * that the route table (RouteTable) registers.
 */
@RunWith(RobolectricTestRunner.class)
public class XGRouterTest {

    /** A page of the router's base class, as every routed screen is. */
    public static class Page extends XGRouterBaseActivity {
        /**
         * The AppCompat light theme is set before super.onCreate, so it is in place while the base
         * class creates the page.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void anUnknownPathOpensTheRouterErrorPageOnce() {
        Intent intent = new Intent();
        // The route travels as an extra under key_after_open_route_data; creating the page is
        // enough to act on it.
        intent.putExtra("key_after_open_route_data", new RouteData("/mall/page/nowhere"));
        Page page = Robolectric.buildActivity(Page.class, intent).create().get();
        assertEquals(RouterErrorActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // A second poll returning null shows the unknown route started the error page only once.
        assertNull(shadowOf(page).getNextStartedActivity());

        // The same unknown path as a kmall URL with a query must also start the error page exactly
        // once.
        XGRouter.getInstance().openUrl("kmall://mall/page/nowhere?id=1", page);
        assertEquals(RouterErrorActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aUrlOpensTheRegisteredPageWithItsQueryTypedAsTheTableDeclares() {
        Page page = Robolectric.buildActivity(Page.class).create().get();
        XGRouter.getInstance().openUrl("kmall:///mall/page/imagePreview?position=2&title=Shelf", page);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(),
                opened.getComponent().getClassName());
        // getIntExtra returns its default when the extra is not an int, so a "2" stored as text
        // would read 0 here and fail.
        assertEquals(2, opened.getIntExtra("position", 0));
        assertEquals("Shelf", opened.getStringExtra("title"));
    }

    @Test
    public void aLinkOpensItsPageAWebLinkNoPageServesOpensTheWebPage() {
        Page page = Robolectric.buildActivity(Page.class).create().get();
        // An https link whose path matches a registered page opens the native page with its typed
        // query, here position 3.
        Router.getInstance().open(page, "https://shop.example/mall/page/imagePreview?position=3");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(),
                opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("position", 0));

        // No page is registered for /m/InvoiceOrder, so the whole URL goes unchanged to the web
        // page as its url extra.
        Router.getInstance().open(page, "https://shop.example/m/InvoiceOrder?offline=true");
        opened = shadowOf(page).getNextStartedActivity();
        assertEquals(KNBWebViewActivity.class.getName(),
                opened.getComponent().getClassName());
        assertEquals("https://shop.example/m/InvoiceOrder?offline=true", opened.getStringExtra("url"));

        // Router.open sends an unknown kmall path to the error page as well.
        Router.getInstance().open(page, "kmall://mall/page/nowhere");
        assertEquals(RouterErrorActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

}
