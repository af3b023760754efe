/*
 * Checks BannerDotView through its BannerPageListener interface. setBannerCount builds the dot
 * row, and moveIndicatorTo moves the one view tagged "PRIMARY" to the given slot. The child index
 * of that view therefore marks the current banner.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.priratia.xgfe.android.widget.banner.indicator.BannerPageListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerDotViewTest {

    @Test
    public void theCurrentBannersDotMovesAlongTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerDotView dots = new BannerDotView(activity);
        BannerPageListener indicator = dots;

        indicator.setBannerCount(3);
        assertEquals(3, dots.getChildCount());
        View primary = dots.findViewWithTag("PRIMARY");
        assertSame(primary, dots.getChildAt(0));

        indicator.moveIndicatorTo(2);
        // Moving to 2 puts the same view, not a new one, at child index 2.
        assertSame(primary, dots.getChildAt(2));

        // one banner shows no dots
        indicator.setBannerCount(1);
        assertEquals(0, dots.getChildCount());
    }
}
