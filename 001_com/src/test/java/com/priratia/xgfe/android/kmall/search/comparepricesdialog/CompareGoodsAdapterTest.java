/*
 * Puts the adapter into the failed-load-more state, then builds and binds its footer by hand at
 * position 0 without a RecyclerView, and taps it twice to check that the retry request goes out
 * once.
 */
package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The footer of the compare dialog's goods after a failed page. */
@RunWith(RobolectricTestRunner.class)
public class CompareGoodsAdapterTest {

    @Test
    public void aSecondTapOnTheRetryFooterAsksForThePageOnlyOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompareGoodsAdapter adapter = new CompareGoodsAdapter();
        List<String> asked = new ArrayList<>();
        // Load-more is switched on with a callback that records each request.
        adapter.setLoadMore(true, asked::add);
        adapter.loadMoreFail();
        // The adapter holds no goods, so the view type of position 0 is used to build the footer
        // holder.
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(footer, 0);

        footer.itemView.performClick();
        footer.itemView.performClick();

        assertEquals(1, asked.size());
    }
}
