/*
 * Robolectric test of SearchViewCoordinators on a category search bar. It builds a
 * CommonSearchTipBar for first-level category 2 inside a FrameLayout, binds the coordinator with
 * Square's Coordinators, attaches the view, taps the bar, and checks the started intent and the
 * click events logged to the Statistics channel. Only events logged after the tap are counted,
 * since exposures and other events may also be logged.
 */
package com.priratia.xgfe.android.kmall.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.search.CommonSearchTipBar;
import com.squareup.coordinators.Coordinators;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The category page's search bar: a tap opens search with the bar's word and reports the click. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewCoordinatorsTest {

    /**
     * Serves whatever the search bar or its coordinator asks the back end for.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void enableBoundClicks() {
        BoundClicks.enable();
    }

    @Test
    public void aTapOnTheCategorySearchBarOpensSearchWithItsCategoryWord() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout searchBar = new FrameLayout(activity);
        CommonSearchTipBar tipBar = new CommonSearchTipBar(activity);
        tipBar.setId(R.id.common_search_tip_bar);
        // Sets first-level category 2 with no second-level category; the started intent's
        // guessWanted extra must carry that 2.
        tipBar.setCategoryIds(2L, null);
        searchBar.addView(tipBar);
        // Coordinators attaches the coordinator when the view is attached to a window, so the bind
        // has to come before setContentView.
        Coordinators.bind(searchBar, view -> new SearchViewCoordinators());
        activity.setContentView(searchBar);
        // Runs work posted during attach, so the tip bar is ready before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        // The event count before the tap marks where this tap's events begin in the channel's
        // list.
        int before = Statistics.getChannel().getEvents().size();
        tipBar.findViewById(R.id.view_search_tip_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The search screen is started through the application, so its intent is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The assertion message is the intent's text; the extra only needs to contain "cat1Id":2
        // as a substring.
        assertTrue(String.valueOf(next), next.getStringExtra("guessWanted").contains("\"cat1Id\":2"));
        // the click among the events written since the tap (others, such as exposures, may land too)
        List<EventInfo> clicks = new ArrayList<>();
        // Only events logged after the tap are scanned, and only those with the search click bid
        // are kept.
        for (EventInfo event : Statistics.getChannel().getEvents().subList(before, Statistics.getChannel().getEvents().size())) {
            if ("b_search_click_mc".equals(event.val_bid)) {
                clicks.add(event);
            }
        }
        // The tap logs exactly one click, tagged with the category page's cid.
        assertEquals(1, clicks.size());
        assertEquals("page_category", clicks.get(0).val_cid);
    }
}
