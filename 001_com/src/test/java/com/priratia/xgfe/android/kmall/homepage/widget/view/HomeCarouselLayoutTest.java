/*
 * Robolectric tests of HomeCarouselLayout.bindBanner, which takes a CarouselBanner and an int. The
 * banner and bean helpers build banners from beans of a given type and link; a type-3 bean carries
 * a daily promotion built from the goods helper. The first test binds a null, a picture banner and
 * a daily promotion, then lays the carousel out in a 1080 by 1920 root. It collects every view to
 * find the two slides and taps the banner. The second test calls onPageSelected past the end, then
 * rebinds with one slide and with none.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.bean.CarouselBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home feed's carousel card: its slides (banner pictures and daily promotions), dots and taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeCarouselLayoutTest {

    @Test
    public void aBannerAndADailyPromotionBecomeSlidesWithDotsAndATappedBannerOpensItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // host gives the carousel fixed 100 by 100 frame params; the last assertion of the second
        // test reads the width of those params.
        HomeCarouselLayout carousel = host(activity);
        CarouselBanner.CarouselBean banner = bean(1, "https://example.com/promo");
        banner.picUrl = "https://example.com/p.png";
        CarouselBanner.CarouselBean daily = bean(3, "https://example.com/daily");
        daily.dailyPromotion = new CarouselBanner.DailyPromotion();
        daily.dailyPromotion.subTitle = "today only";
        daily.dailyPromotion.goodsList = Arrays.asList(goods("rice"), null, goods("oil"), goods("salt"));

        // Three entries with a null first, which is expected to be dropped and leave two slides.
        carousel.bindBanner(banner(null, banner, daily), 4);
        layout(activity, carousel);

        LinearLayout dots = carousel.findViewById(R.id.ll_indicator_container);
        assertEquals("a dot a slide, the null one dropped", 2, dots.getChildCount());
        List<View> slides = new ArrayList<>();
        // The whole view tree is walked, because the slides sit at some depth inside the carousel.
        collect(carousel, slides);
        HomeFeedBannerView bannerView = null;
        HomeFeedDailyPromotionCardV2 dailyView = null;
        for (View v : slides) {
            if (v instanceof HomeFeedBannerView) bannerView = (HomeFeedBannerView) v;
            if (v instanceof HomeFeedDailyPromotionCardV2) dailyView = (HomeFeedDailyPromotionCardV2) v;
        }
        assertNotNull(bannerView);
        assertNotNull(dailyView);
        assertEquals("today only", ((TextView) dailyView.findViewById(R.id.tv_sub_title)).getText().toString());
        LinearLayout goodsRow = dailyView.findViewById(R.id.ll_goods_container);
        // Of rice, null, oil and salt the null is skipped, so rice and oil fill the two places and
        // salt is left out.
        assertEquals("the first two goods that are there", 2, goodsRow.getChildCount());

        bannerView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        // The check is loose: any intent whose URI contains the link's host passes, and that URI
        // is the failure message.
        assertTrue(next.toUri(0), next.toUri(0).contains("example.com"));
    }

    @Test
    public void aSlideCountsAsShownOnceAndAPositionPastTheEndWrapsToItsDot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeCarouselLayout carousel = host(activity);
        CarouselBanner.CarouselBean first = bean(1, "https://example.com/1");
        CarouselBanner.CarouselBean second = bean(1, "https://example.com/2");
        carousel.bindBanner(banner(first, second), 0);

        // Position 5 over two slides maps by remainder: 5 mod 2 is 1, the second bean, so only
        // that bean is marked reported.
        carousel.onPageSelected(5);
        assertTrue("5 of 2 slides is the second", second.hasReported);
        assertFalse(first.hasReported);
        LinearLayout dots = carousel.findViewById(R.id.ll_indicator_container);
        assertEquals(2, dots.getChildCount());

        // One slide: no dots, and it is reported as soon as it is bound.
        CarouselBanner.CarouselBean only = bean(1, "https://example.com/only");
        // The dots container read above is the same view, now expected to be empty.
        carousel.bindBanner(banner(only), 0);
        assertEquals(0, dots.getChildCount());
        // An empty banner leaves the carousel as it was.
        carousel.bindBanner(banner(), 0);
        // The binds before this one are expected to have already replaced host's 100-pixel width
        // with MATCH_PARENT, and the empty bind keeps it.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, carousel.getLayoutParams().width);
    }

    private static HomeCarouselLayout host(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        HomeCarouselLayout carousel = new HomeCarouselLayout(activity);
        root.addView(carousel, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        return carousel;
    }

    /**
     * Measures and lays out the view's parent at exactly 1080 by 1920, then drains the looper so
     * work posted during layout runs.
     */
    private static void layout(Activity activity, View view) {
        View root = (View) view.getParent();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds the view and then, depth first, all its descendants in child order.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Wraps the fixed-size Arrays.asList in an ArrayList, so removals on the list do not throw;
     * carouselTime is fixed at 4.
     */
    private static CarouselBanner banner(CarouselBanner.CarouselBean... beans) {
        CarouselBanner banner = new CarouselBanner();
        banner.list = new ArrayList<>(Arrays.asList(beans));
        banner.carouselTime = 4;
        return banner;
    }

    /**
     * Only type and link are set; in these tests type 1 marks a plain banner and type 3 a daily
     * promotion.
     */
    private static CarouselBanner.CarouselBean bean(int type, String link) {
        CarouselBanner.CarouselBean bean = new CarouselBanner.CarouselBean();
        bean.type = type;
        bean.link = link;
        return bean;
    }

    /**
     * Each goods card has a title plus a fixed price and unit.
     */
    private static CarouselBanner.DailyGoodsCard goods(String title) {
        CarouselBanner.DailyGoodsCard goods = new CarouselBanner.DailyGoodsCard();
        goods.spuTitle = title;
        goods.salesPrice = "9.9";
        goods.skuUnit = "bag";
        return goods;
    }
}
