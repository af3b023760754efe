/*
 * The adapter's word list and click listener are public fields, set directly before the adapter is
 * attached; draining the main looper lets the list lay out, so view holders exist for both
 * positions.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The quick-search words: one row a word, a tap hands the word to the page, each word shown once reported. */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchAdapterTest {

    @Test
    public void eachWordGetsARowAndATapHandsItToTheListenerAndMarksItReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The list needs a window and a layout manager, otherwise no view holders would be created
        // for the positions asked for below.
        activity.setContentView(list);
        QuickSearchAdapter adapter = new QuickSearchAdapter();
        adapter.searchList = Arrays.asList(word("牛奶", 0), word("鸡蛋", 1));
        List<KMResSearchResult.KMResQuickSearch> tapped = new ArrayList<>();
        adapter.clickListener = tapped::add;
        list.setAdapter(adapter);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.quick_item_name);
        assertEquals("鸡蛋", second.getText().toString());
        // Both rows were bound in the first layout, so both words carry the reported flag.
        assertTrue(adapter.searchList.get(0).reported && adapter.searchList.get(1).reported);
        second.performClick();
        assertEquals(1, tapped.size());
        // assertSame: the listener gets the list's own element, not a copy of it.
        assertSame(adapter.searchList.get(1), tapped.get(0));
    }

    /**
     * Builds a word with only its name and index set; every other field keeps its default.
     */
    private static KMResSearchResult.KMResQuickSearch word(String name, int index) {
        KMResSearchResult.KMResQuickSearch word = new KMResSearchResult.KMResQuickSearch();
        word.name = name;
        word.index = index;
        return word;
    }
}
