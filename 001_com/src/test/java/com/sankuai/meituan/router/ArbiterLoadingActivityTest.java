/*
 * Tests how ArbiterLoadingActivity handles its launch intent under Robolectric. Each test runs
 * only the activity's create step, then reads the next started activity from its shadow and checks
 * whether the activity is finishing. When componentChanged is set and originIntent points into
 * this app's own package, that origin intent is started with its data unchanged. When the origin
 * points to another package, or a plain view intent has no route, nothing is started, but the
 * activity still finishes.
 */
package com.sankuai.meituan.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArbiterLoadingActivityTest {

    /**
     * Overwrites any component already on the caller's intent and runs only onCreate, so later
     * lifecycle steps of the activity are never exercised here.
     */
    private static ArbiterLoadingActivity launch(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ArbiterLoadingActivity.class);
        return Robolectric.buildActivity(ArbiterLoadingActivity.class, intent).create().get();
    }

    @Test
    public void componentChangedLaunchForwardsOriginIntentAndCloses() {
        // The class name a.Target only needs to sit in this app's package; the test checks just
        // the data string of whatever intent the activity starts.
        Intent origin = new Intent(Intent.ACTION_VIEW, Uri.parse("kmall://www.kmall.com/goods"))
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication().getPackageName(), "a.Target"));
        ArbiterLoadingActivity activity = launch(new Intent()
                .putExtra("componentChanged", true).putExtra("originIntent", origin));
        // getNextStartedActivity returns the first intent the activity started, or null if it
        // started none; the second test depends on that null.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("kmall://www.kmall.com/goods", started.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void foreignOriginIntentOrUnknownRouteClosesWithoutLaunch() {
        Intent foreign = new Intent().setComponent(new ComponentName("other.app", "other.app.Page"));
        ArbiterLoadingActivity refused = launch(new Intent()
                .putExtra("componentChanged", true).putExtra("originIntent", foreign));
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertTrue(refused.isFinishing());

        // A view intent with no component settings, whose URI is expected to resolve to no page
        // router, so the activity closes without starting anything.
        ArbiterLoadingActivity noRouter = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("kmall://www.kmall.com/none")));
        assertNull(shadowOf(noRouter).getNextStartedActivity());
        assertTrue(noRouter.isFinishing());
    }
}
