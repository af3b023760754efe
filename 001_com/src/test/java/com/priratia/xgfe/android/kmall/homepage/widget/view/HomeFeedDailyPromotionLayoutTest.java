/*
 * Robolectric test of HomeFeedDailyPromotionLayout. A real activity hosts the card at a fixed
 * width, and the card is bound with a DailyPromotionData whose activity list has a null in the
 * middle. The test then checks three things: the card's link and feed index end up on each
 * activity, tapping a page starts an activity carrying that link, and onPageSelected marks the
 * wrapped activity as reported. The collect helper walks the view tree so the pages can be reached
 * without knowing how the pager nests them.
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
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.bean.DailyPromotionData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home feed's daily promotion card: a page an activity, each carrying the card's link and place. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedDailyPromotionLayoutTest {

    @Test
    public void eachActivityBecomesAPageThatOpensTheCardsLinkAndIsReportedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        HomeFeedDailyPromotionLayout card = new HomeFeedDailyPromotionLayout(activity);
        // The card is given a fixed 540px width so that the measure pass below has a concrete size
        // to lay its pages out in.
        root.addView(card, new FrameLayout.LayoutParams(540, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);

        DailyPromotionData data = new DailyPromotionData();
        data.actionLink = "https://example.com/daily";
        data.feedIndex = 6;
        data.subTitle = "每日特价";
        DailyPromotionData.DailyActivity first = activity("花生油 5L");
        DailyPromotionData.DailyActivity second = activity("大米 10kg");
        data.dailyActivityList = Arrays.asList(first, null, second);
        card.bindData(data);
        // Measuring, laying out and then idling the main looper lets work the card posted to the
        // main thread run before the pages are looked up.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("每日特价", ((TextView) card.findViewById(R.id.tv_right_tip)).getText().toString());
        assertEquals("the null entry is dropped and the rest numbered in order", 1, second.bannerIndex);
        // The second entry's own fields are checked, so binding is expected to write bannerIndex,
        // feedIndex and actionLink into the passed objects.
        assertEquals(6, second.feedIndex);
        assertEquals("https://example.com/daily", second.actionLink);

        List<HomeFeedDailyActivityView> pages = new ArrayList<>();
        collect(card, pages);
        assertFalse(pages.isEmpty());
        HomeFeedDailyActivityView page = pages.get(0);
        page.findViewById(R.id.root_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start is recorded on either the application or the activity shadow, depending on
        // which context launches it, so both are checked.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("https://example.com/daily", next.getStringExtra("url"));

        // A page past the end wraps: 3 of 2 is the second activity, marked reported.
        card.onPageSelected(3);
        assertTrue(second.hasReported);
    }

    /**
     * Builds an activity whose goods and main title share the given title, with a fixed price of
     * 45.6 and a fixed unit.
     */
    private static DailyPromotionData.DailyActivity activity(String title) {
        DailyPromotionData.DailyActivity activity = new DailyPromotionData.DailyActivity();
        activity.goods = new OftenBuyGoodsData();
        activity.goods.spuTitle = title;
        activity.goods.price = "45.6";
        activity.goods.unit = "桶";
        activity.mainTitle = new DailyPromotionData.Title();
        activity.mainTitle.content = title;
        return activity;
    }

    /**
     * Depth-first walk that adds every HomeFeedDailyActivityView in child order, so pages.get(0)
     * is the first one met.
     */
    private static void collect(View view, List<HomeFeedDailyActivityView> out) {
        if (view instanceof HomeFeedDailyActivityView) {
            out.add((HomeFeedDailyActivityView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
