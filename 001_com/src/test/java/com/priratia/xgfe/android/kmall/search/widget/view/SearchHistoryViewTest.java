/*
 * Checks the search page's history block and guessed-words block under Robolectric. The history
 * test binds two SearchHistoryBean rows and taps one. It then walks the clear flow through the
 * confirm dialog twice, cancelling first and confirming second, reading each dialog through
 * ShadowDialog. The guess test binds a GuessWantedInfo with one word lacking its search word and
 * one full word, and checks which is shown and what a tap hands on.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.store.bean.SearchHistoryBean;
import com.priratia.xgfe.android.kmall.search.adapter.GuessWantedAdapter;
import com.priratia.xgfe.android.kmall.search.adapter.SearchHistoryAdapter;
import com.priratia.xgfe.android.kmall.search.data.bean.GuessWantedInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search page's history block (rows, tap, clear after confirming) and its "guess you want" words. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryViewTest {

    /**
     * Measures at an exact width of 1080 and at most 1920 high, then lays out, so the
     * RecyclerViews create their rows before children are counted.
     */
    private static void show(Activity activity, View view) {
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void historyRowsShowTheirWordsATapGivesThePlaceAndAConfirmedClearEmptiesTheBlock() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchHistoryView view = new SearchHistoryView(activity);
        List<Object[]> taps = new ArrayList<>();
        List<SearchHistoryView> cleared = new ArrayList<>();
        view.setListener(new SearchHistoryAdapter.Listener() {
            @Override
            public void onItemClicked(View v, int position, SearchHistoryBean bean) {
                taps.add(new Object[]{position, bean});
            }

            @Override
            public void onClearClicked(SearchHistoryView v) {
                cleared.add(v);
            }
        });
        // A bean with "milk" and "2L" is expected to read "milk-2L" in its row.
        SearchHistoryBean milk = new SearchHistoryBean("milk", "2L", null, null, null);
        SearchHistoryBean tea = new SearchHistoryBean("tea", null, null, null, null);
        view.setHistory(Arrays.asList(milk, tea));
        show(activity, view);

        assertEquals(View.VISIBLE, view.textTitle.getVisibility());
        assertEquals(2, view.rvHistory.getChildCount());
        assertEquals("milk-2L", ((TextView) view.rvHistory.getChildAt(0).findViewById(R.id.tvHistoryText)).getText().toString());
        // The tap reports the row's position, 1, and the same bean object that was bound there.
        view.rvHistory.getChildAt(1).performClick();
        assertEquals(1, taps.get(0)[0]);
        assertSame(tea, taps.get(0)[1]);

        // clearing asks first; cancelling keeps the history
        view.clearHistoryIcon.performClick();
        // The latest dialog is the confirm dialog the clear icon just opened, and its negative
        // button must not call onClearClicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnNegative).performClick();
        assertTrue(cleared.isEmpty());
        view.clearHistoryIcon.performClick();
        // A second click opens a fresh dialog. Confirming calls onClearClicked once, empties the
        // adapter, hides the list and dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertEquals(1, cleared.size());
        assertEquals(0, view.adapter.getItemCount());
        assertEquals(View.GONE, view.rvHistory.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void guessedWordsWithoutANameOrWordAreLeftOutAndATapHandsOnTheWord() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchGuessWantedView view = new SearchGuessWantedView(activity);
        List<GuessWantedInfo.RecommendWordTag> tapped = new ArrayList<>();
        // The cast gives the lambda its target type, the adapter's Listener, and each tap adds the
        // tapped word object.
        view.setListener((GuessWantedAdapter.Listener) (v, word) -> tapped.add(word));
        GuessWantedInfo info = new GuessWantedInfo();
        info.title = "You may want";
        GuessWantedInfo.RecommendWordTag cola = new GuessWantedInfo.RecommendWordTag();
        cola.name = "Cola";
        cola.word = "cola";
        cola.reason = "hot";
        GuessWantedInfo.RecommendWordTag blank = new GuessWantedInfo.RecommendWordTag();
        // This tag has a name but no word, so it is expected to be left out, leaving only cola.
        blank.name = "No word";
        info.recommendWordList = Arrays.asList(blank, cola);
        view.showInfo(info);
        show(activity, view);

        assertEquals(1, view.recyclerView.getChildCount());
        // The shown text is the name and the reason joined by one space.
        assertEquals("Cola hot", ((TextView) view.recyclerView.getChildAt(0)).getText().toString());
        view.recyclerView.getChildAt(0).performClick();
        assertEquals(Arrays.asList(cola), tapped);

        // An info with no title and no words hides the whole view.
        view.showInfo(new GuessWantedInfo());
        assertEquals(View.GONE, view.getVisibility());
    }
}
