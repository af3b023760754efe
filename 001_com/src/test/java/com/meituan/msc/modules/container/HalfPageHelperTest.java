/*
 * Checks how the half-sheet helper sizes a page against a real activity's content view, and how it
 * reads the half-page flags from a launch intent and from a transition config. All the size cases
 * run in one activity, so each one is measured against the same window height.
 */
package com.meituan.msc.modules.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.meituan.msc.common.utils.DisplayUtil;
import com.meituan.msc.modules.page.transition.PageTransitionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A mini-program page shown as a half sheet takes its height from the launch intent, within bounds. */
@RunWith(RobolectricTestRunner.class)
public class HalfPageHelperTest {

    @Test
    public void thePercentWinsOverDpAndTheHeightStaysWithinTheWindowsBounds() {
        // Made visible so the content view is laid out; the assertion two lines down stops the
        // test if its height is still zero.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        int window = activity.findViewById(android.R.id.content).getHeight();
        assertTrue(window > 0);
        // Upper bound on a sheet's height: the window less the navigation bar and a 12 dp gap. A
        // 0.99 percent request is expected to be cut down to this value.
        int max = window - DisplayUtil.getNavigationBarHeight() - DisplayUtil.dpToPx(12);

        // When both a dp height and a percent are given, the percent decides, and the top margin
        // takes the rest of the window.
        HalfPageHelper.HalfPageSize half = HalfPageHelper.getHalfPageSize(activity, 100, 0.5f);
        assertEquals((int) (window * 0.5f), half.pageHeight);
        assertEquals(window, half.topMargin + half.pageHeight);
        assertEquals(DisplayUtil.dpToPx(200), HalfPageHelper.getHalfPageSize(activity, 200, 0f).pageHeight);
        // A 0.1 percent request is raised to 30% of the window, so 0.3 acts as the floor; for
        // example, a 1000 px window gives 300.
        assertEquals((int) (window * 0.3), HalfPageHelper.getHalfPageSize(activity, 0, 0.1f).pageHeight);
        assertEquals(max, HalfPageHelper.getHalfPageSize(activity, 0, 0.99f).pageHeight);
        // With neither a dp height nor a percent, the sheet fills the window less 51 dp.
        assertEquals(window - DisplayUtil.dpToPx(51), HalfPageHelper.getHalfPageSize(activity, 0, 0f).pageHeight);

        Intent intent = new Intent().putExtra("mscHalfPageHeightPercent", 0.5f).putExtra("pushStyle", 2);
        // The expected value is the window less the sheet, which is the top margin. For example, a
        // 1001 px window gives (int) 500.5 = 500, so 501 is expected.
        assertEquals(window - (int) (window * 0.5f), HalfPageHelper.getHalfPageHeight(activity, intent));
        assertTrue(HalfPageHelper.isPushStyleHalfPage(intent));
        // This intent holds no disableCornerRadius extra, yet it counts as disabled. The explicit
        // false below reads as not disabled.
        assertTrue(HalfPageHelper.isCornerRadiusDisabled(intent));
        assertFalse(HalfPageHelper.isCornerRadiusDisabled(new Intent().putExtra("disableCornerRadius", false)));
    }

    @Test
    public void onlyASheetPresentedOverThePageIsAHalfPage() {
        PageTransitionConfig config = new PageTransitionConfig();
        // presentStyle 2 alone is not enough; pageType must also be 2. A null config is not a half
        // page either.
        config.presentStyle = 2;
        assertFalse(HalfPageHelper.isHalfPageStyle(config));
        config.pageType = 2;
        assertTrue(HalfPageHelper.isHalfPageStyle(config));
        assertFalse(HalfPageHelper.isHalfPageStyle(null));
    }
}
