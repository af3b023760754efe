/*
 * Checks AutoScrollRecyclerView, which takes AdapterItem rows through setData and reports shown
 * positions and clicks to its listener. The adapter is expected to report Integer.MAX_VALUE items,
 * so the list never runs out. Steps are driven either by calling the package-visible
 * autoScrollAction directly or by a TestScheduler standing in for RxJava's computation scheduler.
 * The currentPosition and autoScrolling fields are read straight off the widget, so this test has
 * to stay in the widget's package.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollRecyclerViewTest {

    /** A row of words as the home page's lists feed one. */
    static class WordItem extends AdapterItem<String> {
        WordItem(String word) {
            super(word);
        }

        @Override
        public View createView(Context context) {
            return new TextView(context);
        }

        @Override
        public MultiItemRecyclerAdapter.ItemViewHolder<String> createViewHolder(View itemView) {
            // The holder writes the word into the TextView that createView made, so a row's text
            // can be read back after binding.
            return new MultiItemRecyclerAdapter.ItemViewHolder<String>(itemView) {
                @Override
                public void bindData(String word) {
                    ((TextView) itemView).setText(word);
                }
            };
        }
    }

    @Test
    public void theListShowsItsItemsEndlesslyStepsOnEachTickAndReportsAClickedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoScrollRecyclerView list = new AutoScrollRecyclerView(activity);
        // A fixed height of 300 px gives the list room to lay out rows, so child 0 exists once the
        // looper has idled.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        List<Integer> shown = new ArrayList<>();
        List<Integer> clicked = new ArrayList<>();
        list.setAutoScrollInterface(new AutoScrollRecyclerView.AutoScrollListener() {
            @Override
            public void onPositionChanged(int index) {
                shown.add(index);
            }

            @Override
            public void onPositionSettled(int index) {
                clicked.add(index);
            }
        });

        list.setData(Arrays.asList(new WordItem("a"), new WordItem("b"), new WordItem("c")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        // The adapter count is Integer.MAX_VALUE, not the three items given.
        assertEquals(Integer.MAX_VALUE, list.getAdapter().getItemCount());
        // Loading data reports position 0 once, and nothing more before any tick.
        assertEquals(Collections.singletonList(0), shown);
        TextView first = (TextView) list.getChildAt(0);
        assertEquals("a", first.getText().toString());

        // The click is reported through onPositionSettled, which the listener here records as a
        // click.
        first.performClick();
        assertEquals(Collections.singletonList(0), clicked);

        // a tick of the timer steps to the next item
        list.autoScrollAction.call();
        // One call of the action moves currentPosition from 0 to 1.
        assertEquals(1, list.currentPosition);

        list.setData(Collections.emptyList());
        // An empty list hides the widget.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aListBackOnScreenStepsOnAgainAndAJumpBackToTheStartLeavesItFreeToDrag() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler is swapped for the TestScheduler until RxJavaHooks.reset
        // runs in finally.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout parent = new FrameLayout(activity);
            activity.setContentView(parent);
            AutoScrollRecyclerView list = new AutoScrollRecyclerView(activity);
            // With infinite looping off, the list reaches its end and goes back to the start
            // instead of scrolling on.
            list.setInfiniteLoop(false);
            parent.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            list.setData(Arrays.asList(new WordItem("a"), new WordItem("b"), new WordItem("c")));
            // Detaching and attaching again must restart the timer; the three virtual seconds that
            // follow should give exactly one step, to position 1.
            parent.removeView(list);
            parent.addView(list);
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, list.currentPosition);

            // after the last item the list jumps to the first, with no scroll that ends
            list.autoScrollAction.call();
            // Positions go 1 to 2, then back to 0, because three items end at index 2.
            list.autoScrollAction.call();
            assertEquals(0, list.currentPosition);
            assertFalse(list.autoScrolling);
        } finally {
            RxJavaHooks.reset();
        }
    }
}
