/*
 * Checks AutoLoopBanner under Robolectric by handing it banners through setBanners, then reading
 * back the pager, the dot row and the callbacks. After each change the main looper is drained so
 * that work posted by the widget runs first. The first test drives paging by calling advance
 * directly. The second replaces RxJava's computation scheduler with a TestScheduler so the
 * widget's own timer can be moved forward by hand. Both tests attach the view to a real Activity
 * so that pages and dots can be built and laid out.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResUserBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class AutoLoopBannerTest {

    /**
     * Builds a minimal banner whose id also appears in its title and link, so the three entries of
     * a list differ and a wrong pick shows up in the assertions.
     */
    private static KMResUserBanner.UserBanner banner(long id) {
        KMResUserBanner.UserBanner banner = new KMResUserBanner.UserBanner();
        banner.id = id;
        banner.mainTitle = "banner " + id;
        banner.link = "https://example.com/banner/" + id;
        return banner;
    }

    @Test
    public void theUserBannersPageOnWithTheirDotsAndAClickReportsTheBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoLoopBanner loop = new AutoLoopBanner(activity);
        activity.setContentView(loop);
        List<Integer> selected = new ArrayList<>();
        List<KMResUserBanner.UserBanner> clicked = new ArrayList<>();
        loop.setBannerCallback(new AutoLoopBanner.BannerCallback() {
            @Override
            public void onBannerClicked(int position, KMResUserBanner.UserBanner banner) {
                clicked.add(banner);
            }

            @Override
            public void onBannerSelected(int realPosition, KMResUserBanner.UserBanner banner) {
                selected.add(realPosition);
            }
        });

        List<KMResUserBanner.UserBanner> banners = Arrays.asList(banner(1), banner(2), banner(3));
        loop.setBanners(1, banners);
        // Idling the main looper lets the dots and pages built by posted work appear before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout dots = loop.findViewById(R.id.ll_dot_container);
        // There is one dot per banner, so three banners give three children.
        assertEquals(3, dots.getChildCount());

        // a tick of the timer moves to the next banner
        loop.advance(0L);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = loop.findViewById(R.id.vp_banner);
        // One step from item 0 gives current item 1, and the last position reported to
        // onBannerSelected is real position 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Integer.valueOf(1), selected.get(selected.size() - 1));

        // Pages are matched by their tag, which holds the banner object itself, so the == identity
        // check finds the second banner's page however many pages the pager keeps as children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getTag() == banners.get(1)) {
                page.performClick();
            }
        }
        // The click reaches the callback exactly once and passes the same instance that was handed
        // in, not an equal copy.
        assertEquals(1, clicked.size());
        assertSame(banners.get(1), clicked.get(0));

        // no banners hide the block
        loop.setBanners(3, new ArrayList<>());
        assertEquals(View.GONE, loop.getVisibility());
    }

    @Test
    public void anotherListOfTheSameSizeStartsAgainAtTheFirstDotAndKeepsPaging() {
        // Every computation scheduler RxJava hands out is this TestScheduler until
        // RxJavaHooks.reset runs in finally, so later tests get the real scheduler back.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AutoLoopBanner loop = new AutoLoopBanner(activity);
            activity.setContentView(loop);
            loop.setBanners(3, Arrays.asList(banner(1), banner(2), banner(3)));
            loop.advance(0L);
            shadowOf(Looper.getMainLooper()).idle();

            // A new list of the same size must still reset the dot row, so the first dot shows the
            // focused drawable rather than the position the earlier advance left.
            loop.setBanners(3, Arrays.asList(banner(4), banner(5), banner(6)));
            LinearLayout dots = loop.findViewById(R.id.ll_dot_container);
            ImageView first = (ImageView) dots.getChildAt(0);
            assertEquals(R.drawable.bg_main_ad_banner_focused, shadowOf(first.getDrawable()).getCreatedFromResId());

            // Three seconds of virtual time give one timer tick; landing on item 1 shows that
            // paging restarted from 0 and that the timer is still running after the swap.
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = loop.findViewById(R.id.vp_banner);
            assertEquals(1, pager.getCurrentItem());
        } finally {
            RxJavaHooks.reset();
        }
    }
}
