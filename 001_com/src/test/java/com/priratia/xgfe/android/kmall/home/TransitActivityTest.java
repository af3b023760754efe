/*
 * Launches `TransitActivity` with a VIEW intent and only calls `create()`, then checks where the
 * link went. A home link lands in `targetUrl` and is passed on to the started home page as
 * `KEY_ROUTE_URL`. A `bdmode` link lands in `uri` and turns on the mini program through
 * `MmpEnabledState`. No link, or a link outside the scheme, leaves no target.
 */
package com.priratia.xgfe.android.kmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.priratia.xgfe.android.kmall.mmp.MmpEnabledState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransitActivityTest {

    /**
     * With a null link the intent carries no data, which gives the launch-without-link case.
     */
    private static TransitActivity launch(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        return Robolectric.buildActivity(TransitActivity.class, intent).create().get();
    }

    @Test
    public void aDeepLinkIsTakenByItsInterceptorAndHandedToTheHomePage() {
        TransitActivity page = launch("kuailv://home?tab=2");

        assertEquals("kuailv://home?tab=2", page.targetUrl);
        // A home link is not a `bdmode` link, so `uri` stays null and the mini program stays off.
        assertNull(page.uri);
        assertFalse(MmpEnabledState.getInstance().enabled);
        assertTrue(page.isFinishing());
        // the home page (the home route, or the MSC home it is redirected to once the launch set up
        // the router) opens the link once it is up
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals("kuailv://home?tab=2", home.getStringExtra("KEY_ROUTE_URL"));
    }

    @Test
    public void aBdModeLinkTurnsOnTheMiniProgramAndBecomesTheLaunchLink() {
        TransitActivity page = launch("kuailv://bdmode?token=t");

        // The `bdmode` link is kept as the parsed `Uri` itself and does not become a `targetUrl`.
        assertEquals(Uri.parse("kuailv://bdmode?token=t"), page.uri);
        assertNull(page.targetUrl);
        assertTrue(MmpEnabledState.getInstance().enabled);
    }

    @Test
    public void aLaunchWithoutLinkOrWithAnUnknownOneGoesHomeWithNoTarget() {
        assertNull(launch(null).targetUrl);
        // An https link is handled like a launch with no link.
        assertNull(launch("https://example.com/x").targetUrl);
    }
}
