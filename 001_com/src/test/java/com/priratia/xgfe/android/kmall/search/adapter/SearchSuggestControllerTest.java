/*
 * Feeds two suggestions to the controller's adapter and lays the list out to read the bound text.
 * A suggestion with a start and an end index gets one dark foreground span over that range, and
 * one with bounds of -1 stays plain text. A row tap gives the listener the row's position and the
 * very list passed to refresh, not the single suggestion.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestControllerTest {

    /**
     * Builds a suggestion whose start and end mark the matched part of its name; the end is
     * exclusive, as the span check of 0 to 5 over green shows.
     */
    private static KMResSearchSuggest.SearchSuggest suggest(String name, int start, int end) {
        KMResSearchSuggest.SearchSuggest suggest = new KMResSearchSuggest.SearchSuggest();
        suggest.name = name;
        suggest.startIndex = start;
        suggest.endIndex = end;
        return suggest;
    }

    @Test
    public void suggestionsColourTheMatchedPartAndHandTheWholeListOnTap() {
        List<Object[]> clicks = new ArrayList<>();
        SearchSuggestController controller = new SearchSuggestController((view, position, item) -> clicks.add(new Object[]{position, item}));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(controller.getAdapter());

        // The second suggestion has -1 for both bounds, so it has no matched part to colour.
        List<KMResSearchSuggest.SearchSuggest> data = Arrays.asList(suggest("green tea", 0, 5), suggest("tea cups", -1, -1));
        controller.refresh(data);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);

        assertEquals(2, controller.getAdapter().getItemCount());
        CharSequence first = ((TextView) list.getChildAt(0).findViewById(R.id.tvSuggestText)).getText();
        assertTrue(first instanceof Spanned);
        ForegroundColorSpan[] spans = ((Spanned) first).getSpans(0, first.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The span colour is compared with the int that the same hex string parses to.
        assertEquals(Color.parseColor("#333333"), spans[0].getForegroundColor());
        assertEquals(0, ((Spanned) first).getSpanStart(spans[0]));
        assertEquals(5, ((Spanned) first).getSpanEnd(spans[0]));
        CharSequence second = ((TextView) list.getChildAt(1).findViewById(R.id.tvSuggestText)).getText();
        assertEquals("tea cups", second.toString());
        // Passes when the text is not Spanned at all, or is Spanned but carries no colour span.
        assertFalse("no match, no colour", second instanceof Spanned && ((Spanned) second).getSpans(0, second.length(), ForegroundColorSpan.class).length > 0);

        list.getChildAt(1).performClick();
        assertEquals(1, clicks.size());
        assertEquals(1, clicks.get(0)[0]);
        // assertSame on the list shows that the callback gets the refresh list itself, not the
        // tapped element.
        assertSame(data, clicks.get(0)[1]);
    }
}
