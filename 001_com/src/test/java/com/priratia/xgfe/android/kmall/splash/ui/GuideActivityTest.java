/*
 * Launches GuideActivity with a route URL in KEY_ROUTE_URL. It checks that the page keeps the URL,
 * shows a four-page ViewPager and the start button text, and finishes when the skip area is
 * tapped, with the home route requested. ShadowLooper.idleMainLooper runs work posted during setup
 * before the checks.
 */
package com.priratia.xgfe.android.kmall.splash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theGuideShowsItsFourPagesAndSkippingGoesOnToTheHomePageWithTheLaunchLink() {
        Intent launch = new Intent().putExtra("KEY_ROUTE_URL", "kmall://mall/page/csuDetail?csuCode=7");
        GuideActivity page = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("kmall://mall/page/csuDetail?csuCode=7", page.routeUrl);
        assertEquals(4, ((ViewPager) page.findViewById(R.id.activity_guide_viewPager)).getAdapter().getCount());
        assertEquals("开始使用", ((TextView) page.findViewById(R.id.activity_guide_openHome)).getText().toString());

        // Tapping the skip area ends the guide straight away, without paging through it.
        page.findViewById(R.id.activity_guide_jump_root).performClick();

        assertTrue(page.isFinishing());
        // the home page's route waits on the route table
        OpenedRoutes.opened("/mall/page/home");
    }
}
