/*
 * Checks the suggestion list under the search box under Robolectric. SearchSuggestView takes a
 * list of SearchSuggest and the typed input, drops empty entries, and shows each as a plain row or
 * a row with sub-item words. The test checks the highlighted match, the index and input written
 * back into the beans, one exposure event per row, and what each tap passes to the click listener.
 * A second test binds one SuggestNormalItemView directly to check a match that ends at the end of
 * the name.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The suggestions under the search box: plain rows and rows with sub-item words, their taps and exposure. */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestViewTest {

    /**
     * startIndex and endIndex mark the part of the name to highlight; below, -1 for both is used
     * for a row with no match.
     */
    private static KMResSearchSuggest.SearchSuggest suggest(String name, int start, int end) {
        KMResSearchSuggest.SearchSuggest suggest = new KMResSearchSuggest.SearchSuggest();
        suggest.name = name;
        suggest.startIndex = start;
        suggest.endIndex = end;
        return suggest;
    }

    @Test
    public void plainAndWordRowsShowTheirMatchAndEachTapHandsOnTheSuggestionOrItsWord() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchSuggestView view = new SearchSuggestView(activity);
        List<Object[]> taps = new ArrayList<>();
        view.setSuggestClickListener((v, suggest, subItem) -> taps.add(new Object[]{suggest, subItem}));
        // Worked: in "green tea", the range 0 to 5 is "green", so the single span must end at 5.
        KMResSearchSuggest.SearchSuggest plain = suggest("green tea", 0, 5);
        plain.wordType = "seller";
        KMResSearchSuggest.SearchSuggest words = suggest("tea cups", -1, -1);
        KMResSearchSuggest.SubItem glass = new KMResSearchSuggest.SubItem("glass");
        glass.tagReason = "popular";
        // The sub-item with an empty word is expected to be dropped from the word list.
        words.subItemList = Arrays.asList(glass, new KMResSearchSuggest.SubItem(""));
        int mark = Statistics.getChannel().getEvents().size();
        // The middle suggestion has an empty name and is expected to be dropped, leaving the plain
        // row first and the word row second.
        view.showSuggestions(Arrays.asList(plain, suggest("", 0, 0), words), "tea");
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        // Dispatches a pre-draw pass on the laid-out view, after which one exposure event per row
        // is expected.
        view.getViewTreeObserver().dispatchOnPreDraw();

        RecyclerView rows = view.recyclerView;
        assertEquals("the empty suggestion is left out", 2, rows.getAdapter().getItemCount());
        assertTrue(rows.getChildAt(0) instanceof SuggestNormalItemView);
        assertTrue(rows.getChildAt(1) instanceof SuggestComplexItemView);
        CharSequence first = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_text)).getText();
        ForegroundColorSpan[] spans = ((Spanned) first).getSpans(0, first.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(5, ((Spanned) first).getSpanEnd(spans[0]));
        // Worked: words sits at position 2 of the input list but gets index 1, its place among the
        // shown rows once the empty one is dropped.
        assertEquals(1, words.index);
        assertEquals("tea", words.searchInput);
        assertEquals("each row reports its exposure once", 2, Statistics.getChannel().getEvents().size() - mark);

        // A plain row tap passes its suggestion with a null sub-item.
        rows.getChildAt(0).performClick();
        RecyclerView wordList = rows.getChildAt(1).findViewById(R.id.rv_hang_word);
        assertEquals("the empty word is left out", 1, wordList.getAdapter().getItemCount());
        // A word tap passes both the row's suggestion and the word, and fills the word's
        // suggestName and suggestIndex from its row.
        wordList.getChildAt(0).performClick();
        assertEquals(2, taps.size());
        assertSame(plain, taps.get(0)[0]);
        assertNull(taps.get(0)[1]);
        assertSame(words, taps.get(1)[0]);
        assertSame(glass, taps.get(1)[1]);
        assertEquals("tea cups", glass.suggestName);
        assertEquals(1, glass.suggestIndex);

        // clearSuggestions must leave the adapter with no rows.
        view.clearSuggestions();
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void aMatchThatEndsWithTheNameIsHighlighted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuggestNormalItemView row = new SuggestNormalItemView(activity);
        // Worked: in "green tea", 6 to 9 is "tea", ending exactly at the name's length of 9, and
        // it must still come out as one highlighted span.
        row.bindSuggest(suggest("green tea", 6, 9));

        CharSequence text = ((TextView) row.findViewById(R.id.tv_text)).getText();
        assertTrue(text instanceof Spanned);
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(6, ((Spanned) text).getSpanStart(spans[0]));
        assertEquals(9, ((Spanned) text).getSpanEnd(spans[0]));
    }
}
