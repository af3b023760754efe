/*
 * Checks that WrapContentViewPager measures itself to the height of the page it currently shows.
 * The adapter gives every page its own height. The pager is attached to a live activity, and the
 * main looper is drained before the page switch and the measure, so the early pages exist and are
 * then dropped.
 */
package com.meituan.epassport.core.view.basis;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WrapContentViewPagerTest {

    @Test
    public void pagerTakesTheHeightOfTheCurrentPageAfterEarlierPagesAreDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapContentViewPager pager = new WrapContentViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                // Page heights are 10, 20, 30 and 40 for positions 0 to 3, so each position has a
                // height the assertion can tell apart.
                page.setMinimumHeight(10 * (position + 1));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        // Runs the queued layout work so the adapter's first pages are instantiated before the
        // current item changes.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Jumping without animation to position 2, with ViewPager's default offscreen limit of
        // one, keeps pages 1 to 3 and removes page 0 through destroyItem.
        pager.setCurrentItem(2, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        // The width is fixed at 100 and the height may grow to 500. The expected 30 is 10 * (2 +
        // 1), the current page's height, rather than the 500 bound or a neighbour's 20 or 40.
        assertEquals(30, pager.getMeasuredHeight());
    }
}
