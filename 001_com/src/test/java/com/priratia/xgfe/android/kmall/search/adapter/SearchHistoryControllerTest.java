/*
 * Checks three things about the history controller. Rows are built only for non-blank words. A row
 * tap reports the row's position among those rows together with its word. Clearing leaves no rows
 * once the work posted to the main thread has run.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryControllerTest {

    @Test
    public void historyRowsSkipBlankWordsAndHandTheTappedWordToTheListener() {
        List<String> clicked = new ArrayList<>();
        SearchHistoryController controller = new SearchHistoryController(new SearchHistoryController.HistoryClickListener() {
            @Override
            public void onItemClicked(View view, int position, String item) {
                // Joins position and word into one string, so a single list can compare both.
                clicked.add(position + ":" + item);
            }

            @Override
            public void onClearClicked(View view) {
            }
        });
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(controller.getAdapter());

        // Two of the four words are empty or only spaces, which leaves milk at position 0 and rice
        // at position 1.
        controller.refreshList(Arrays.asList("milk", "  ", "", "rice"));
        // An exact 600 by 1200 layout gives both rows child views, so they can be fetched by
        // index.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);

        assertEquals(2, controller.getAdapter().getItemCount());
        assertEquals("rice", ((TextView) list.getChildAt(1).findViewById(R.id.tvHistoryText)).getText().toString());
        list.getChildAt(1).performClick();
        // Position 1 is rice's place once the blanks are dropped, not its index 3 in the input.
        assertEquals(Arrays.asList("1:rice"), clicked);

        controller.clearList();
        // later builds are posted to the main thread
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, controller.getAdapter().getItemCount());
    }
}
