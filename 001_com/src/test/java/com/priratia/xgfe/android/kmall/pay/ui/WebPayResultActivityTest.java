/*
 * Opens WebPayResultActivity only through XGRouterHelps.routeToWebPayResult, checks that the
 * router targets it, then builds it from the routed intent. The first test polls the web view
 * behind getKnbWebCompat for up to 100 rounds of 20 ms until a URL is loaded, then checks that the
 * link's path and query survive and that a load_start_time no earlier than the clock before
 * opening was added. An empty link makes the page finish. tearDown destroys the controller
 * unconditionally, so every test must call open.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The web pay result page (/mall/page/webPayResult): the result link is loaded, timed. */
@RunWith(RobolectricTestRunner.class)
public class WebPayResultActivityTest {

    private ActivityController<WebPayResultActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearUserData();
    }

    private WebPayResultActivity open(String url) {
        UserManager.getInstance().loginAsBuyer("buyer", "token-web-pay-result");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        XGRouterHelps.getInstance().routeToWebPayResult(url, from);
        // The router only starts an intent from the plain Activity; the test reads it back from
        // that Activity's shadow.
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(WebPayResultActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(WebPayResultActivity.class, opened).setup();
        return controller.get();
    }

    @Test
    public void theRoutedResultLinkIsLoadedWithItsLoadStartTime() throws InterruptedException {
        long before = System.currentTimeMillis();
        WebPayResultActivity page = open("https://shop.example/pay/result?orderId=42");

        String loaded = null;
        // Sleeps before each idle and stops as soon as a URL is seen, about 2 seconds at most.
        for (int i = 0; i < 100 && loaded == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            loaded = shadowOf(page.getKnbWebCompat().getWebView()).getLastLoadedUrl();
        }
        Uri uri = Uri.parse(loaded);
        assertEquals("/pay/result", uri.getPath());
        assertEquals("42", uri.getQueryParameter("orderId"));
        // The time is compared with a clock reading taken before open, so any value set at load
        // time passes; for example before 1000 and a load at 1005 passes.
        assertTrue(Long.parseLong(uri.getQueryParameter("load_start_time")) >= before);
    }

    @Test
    public void withoutALinkThePageCloses() {
        // An empty link is routed like any other; the page itself finishes during setup.
        WebPayResultActivity page = open("");

        assertTrue(page.isFinishing());
    }
}
